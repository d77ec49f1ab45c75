/*
 * Checks the local high-score table both through a finished game and by calling GestionScores
 * directly. The game path reaches name entry in phase 4, where the ad view is hidden, then saves
 * the name and reads it back from preferences with a fresh GestionScores.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@Test
	public void unScoreQuiEntreMeneALaSaisieEtLeNomResteAuTableau() throws Exception {
		Hote hote = JeuTest.partie();
		VersSprite ver = hote.champ("ver");
		// With only one life left, the worm's blow-up on the seven-ball pile ends the game.
		ver.setLifes(1);
		JeuTest.pileDeSept(hote);
		// The worm blows up on the pile, the last ball lands, then the final animation and the
		// end slide.
		hote.attend(16000);
		assertEquals(4, hote.jeu().getNophase());
		assertEquals(View.GONE, hote.controleur.get().findViewById(R.id.ad).getVisibility());
		int score = hote.etat().getInt("Score");
		// Up turns the first letter from A to B, then validate.
		hote.touche(KeyEvent.KEYCODE_DPAD_UP);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		// The panel slides out, 40 frames.
		hote.attend(1100);
		assertEquals(3, hote.jeu().getNophase());
		GestionScores gestion = new GestionScores(RuntimeEnvironment.getApplication());
		// The other letters stay at A, and the name is padded to ten characters.
		assertEquals("BAA       ", gestion.tabNoms[0]);
		assertEquals(score, gestion.tabScores[0]);
	}

	@Test
	public void leTableauGardeLOrdreEtPerdSaDerniereLigne() {
		GestionScores gestion = new GestionScores(RuntimeEnvironment.getApplication());
		// Robolectric gives each test empty preferences, so the table starts with no scores.
		assertEquals(0, gestion.getRang());
		gestion.ActuHighScore("C", 30);
		gestion.ActuHighScore("A", 50);
		gestion.ActuHighScore("B", 40);
		gestion.ActuHighScore("E", 10);
		gestion.ActuHighScore("D", 20);
		assertArrayEquals(new int[] {50, 40, 30, 20, 10}, gestion.tabScores);
		assertEquals(5, gestion.getRang());
		assertFalse(gestion.HighScore(10));
		// 5 is below the lowest row, 10, and is refused. 45 goes between 50 and 40 and pushes 10
		// out.
		gestion.ActuHighScore("F", 5);
		gestion.ActuHighScore("G", 45);
		assertArrayEquals(new String[] {"A", "G", "B", "C", "D"}, gestion.tabNoms);
		assertArrayEquals(new int[] {50, 45, 40, 30, 20}, gestion.tabScores);
	}
}
