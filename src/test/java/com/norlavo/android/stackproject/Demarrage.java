/*
 * Reads a script, skips blank lines and lines starting with #, echoes each remaining line and maps
 * its first word to a Hote call. Coordinates are floats and waits are in milliseconds. key and
 * touch press and release 100 ms apart, while keydown, keyup, touchdown and touchup each send one
 * half. An unknown word stops the run with an exception.
 */
package com.norlavo.android.stackproject;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the game under Robolectric and plays the file named by -Dentree, one action a line (see
 * the README); shots go to target/photos. With no file it waits past the splash and takes one shot
 * of the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage {

	@Test
	public void joue() throws Exception {
		String entree = System.getProperty("entree");
		// The default script waits 1500 ms, past the point near 1100 ms where DemarrageTest sees
		// the main menu appear.
		List<String> actions = (entree == null) ? List.of("wait 1500", "shot menu") : Files.readAllLines(new File(entree).toPath());
		// The folder is made before any shot is written; mkdirs leaves an existing folder as it
		// is.
		new File("target/photos").mkdirs();
		Hote hote = new Hote();
		for (String ligne : actions) {
			// Splitting on runs of whitespace after trim lets arguments be spaced freely. A blank
			// line gives a single empty word.
			String[] mots = ligne.trim().split("\\s+");
			if (mots[0].isEmpty() || mots[0].startsWith("#")) continue;
			System.out.println("> " + ligne.trim());
			switch (mots[0]) {
			case "key":
				hote.touche(code(mots[1]));
				break;
			case "keydown":
				hote.touche(KeyEvent.ACTION_DOWN, code(mots[1]));
				break;
			case "keyup":
				hote.touche(KeyEvent.ACTION_UP, code(mots[1]));
				break;
			case "touch":
				hote.tape(Float.parseFloat(mots[1]), Float.parseFloat(mots[2]));
				break;
			case "touchdown":
				hote.tape(MotionEvent.ACTION_DOWN, Float.parseFloat(mots[1]), Float.parseFloat(mots[2]));
				break;
			case "touchup":
				hote.tape(MotionEvent.ACTION_UP, Float.parseFloat(mots[1]), Float.parseFloat(mots[2]));
				break;
			case "wait":
				hote.attend(Long.parseLong(mots[1]));
				break;
			case "shot":
				String chemin = "target/photos/" + mots[1] + ".png";
				hote.photo(chemin);
				System.out.println("  shot written to " + new File(chemin).getAbsolutePath());
				break;
			case "pause":
				hote.pause();
				break;
			case "resume":
				hote.reprise();
				break;
			case "recreate":
				hote.recree();
				break;
			default:
				throw new IllegalArgumentException("unknown action: " + ligne);
			}
		}
	}

	private static int code(String nom) {
		// Names are KeyEvent constants without the prefix, such as DPAD_CENTER or 5. Names it
		// doesn't know come back as KEYCODE_UNKNOWN.
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + nom);
		if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key: " + nom);
		return code;
	}
}
