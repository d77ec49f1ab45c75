/*
 * Exercises the online scores screen against an HTTP server run as a separate Java process on a
 * free port, with stack.serveur pointing the game at it. Leaving nothing on that port covers the
 * error path. The property and the process are cleared after each test. The last test calls the
 * private parser StrToTabl directly to check how ranks are shared.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScoresInternetTest {
	private Process serveur;

	@After
	public void arrete() {
		if (serveur != null) serveur.destroy();
		System.clearProperty("stack.serveur");
	}

	private static int portLibre() throws Exception {
		// Port 0 asks the system for a free port. The socket closes on return, so the port is free
		// but not held for the server started next.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Scores, then Web, on a game pointed at the port; waits for the requests' thread and the
	 * progress bar.
	 */
	private static Hote web(int port) throws Exception {
		System.setProperty("stack.serveur", "http://localhost:" + port + "/scores");
		Hote hote = MenusTest.menu();
		hote.tape(220, 20);
		assertEquals(8, hote.jeu().getNophase());
		hote.tape(300, 20);
		// Each of up to 500 rounds sleeps 10 ms of real time and advances 25 ms of game time,
		// until the requests' thread sets finderecherche.
		for (int i = 0; i < 500 && !(boolean) hote.champ("finderecherche"); i++) {
			Thread.sleep(10);
			hote.attend(25);
		}
		// The bar runs to 120, a pixel a frame at the end.
		hote.attend(3500);
		return hote;
	}

	@Test
	public void webEnvoieLeMeilleurScorePuisMontreRangEtListes() throws Exception {
		int port = portLibre();
		// The server is run from its source file with the same java binary as the test, in
		// single-file source mode.
		String java = ProcessHandle.current().info().command().get();
		serveur = new ProcessBuilder(java, "stubs/serveur/ServeurScores.java", String.valueOf(port)).redirectErrorStream(true).start();
		// The test waits for the server's first output line before going on.
		new BufferedReader(new InputStreamReader(serveur.getInputStream())).readLine();
		GestionScores gestion = new GestionScores(RuntimeEnvironment.getApplication());
		// The name is padded to ten characters, the width that Cod reads.
		gestion.ActuHighScore("ZOE       ", 120);
		gestion.NouveauScore();
		Hote hote = web(port);
		// 0 is Recup's success code, and barredef stops at 120.
		assertEquals(0, (byte) hote.champ("reussite"));
		assertEquals(120, (byte) hote.champ("barredef"));
		// retoursScores[1] holds the rank reply, which is 1 for the only score on the server.
		assertEquals("1", ((String[]) hote.champ("retoursScores"))[1]);
		for (String periode : new String[] {"J", "M", "A"}) {
			assertEquals("ZOE       ", ((String[]) hote.champ("tabNoms" + periode))[0]);
			assertEquals("120", ((String[]) hote.champ("tabScores" + periode))[0]);
		}
		int y = hote.champ("YScores");
		hote.touche(KeyEvent.KEYCODE_DPAD_DOWN);
		// Down scrolls the lists, so YScores goes down.
		assertTrue((int) hote.champ("YScores") < y);
	}

	@Test
	public void sansServeurUneErreurEtRetourResteUtilisable() throws Exception {
		Hote hote = web(portLibre());
		// 2 is Recup's code when the server can't be reached, and retoursScores[0] carries the
		// matching message.
		assertEquals(2, (byte) hote.champ("reussite"));
		assertEquals("Error 2: http-Connection-Problem", ((String[]) hote.champ("retoursScores"))[0]);
		hote.tape(30, 20);
		assertEquals(0, hote.jeu().getNophase());
	}

	@Test
	public void lesScoresEgauxPartagentLeurRang() throws Exception {
		Hote hote = MenusTest.menu();
		Method decoupe = StackView.LunarGame.class.getDeclaredMethod("StrToTabl", byte.class, String.class);
		decoupe.setAccessible(true);
		// Entries are written back to back as quoted name then quoted score. Scores 900, 900, 800
		// get ranks 1, 1, 3.
		decoupe.invoke(hote.jeu(), (byte) 5, "\"A\",\"900\"\"B\",\"900\"\"C\",\"800\"");
		assertArrayEquals(new int[] {1, 1, 3}, Arrays.copyOf((int[]) hote.champ("tabRang"), 3));
	}
}
