/*
 * Checks that the game survives losing its surface. After a pause and resume, phase 100 holds
 * until input, and the next key leads on to phase 3. Recreating the activity mid-game restores
 * score, level, lives, colours, ball delay and all seven piles, and scoring goes on afterwards.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EtatTest {

	@Test
	public void pauseEtRepriseRamenentALEcranQuitte() {
		Hote hote = MenusTest.menu();
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		hote.pause();
		assertEquals(100, hote.jeu().getNophase());
		hote.reprise();
		hote.attend(500);
		assertEquals(100, hote.jeu().getNophase());
		hote.touche(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(3, hote.jeu().getNophase());
	}

	@Test
	public void recreeeEnJeuRendScoreNiveauViesEtPiles() {
		Hote hote = JeuTest.partie();
		hote.attend(9500);
		Bundle avant = hote.etat();
		// One ball must have landed by 9.5 s, so the piles compared after recreate are not all
		// empty.
		assertEquals(1, avant.getIntArray("RangPile1")[0]);
		hote.recree();
		hote.attend(1100);
		assertEquals(100, hote.jeu().getNophase());
		// Phase 100 waits for a touch, and this tap brings back play in phase 1.
		hote.tape(160, 200);
		assertEquals(1, hote.jeu().getNophase());
		Bundle apres = hote.etat();
		for (String cle : new String[] {"Score", "BNiveau", "Lifes", "NCouleur", "DelaiB"}) assertEquals(cle, avant.getInt(cle), apres.getInt(cle));
		for (int p = 1; p <= 7; p++) assertArrayEquals(avant.getIntArray("RangPile" + p), apres.getIntArray("RangPile" + p));
		hote.attend(3000);
		assertTrue(hote.etat().getInt("Score") > avant.getInt("Score"));
	}
}
