/*
 * Drives the menus by key and by tap, checking the phase (getNophase) and the selected button
 * (getnobouton) after each step. menu() waits 1100 ms from launch, past the splash, and the other
 * test classes start from it. Taps at y 20 land in the top row, where the column is x / 64: 30
 * gives column 0, 100 column 1, 160 column 2, 220 column 3 and 300 column 4.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menus on a 320x470 screen: the top row is five touch columns of 64 pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	static Hote menu() {
		Hote hote = new Hote();
		hote.attend(1100);
		return hote;
	}

	@Test
	public void menuPrincipalAuxTouchesEtAuToucher() {
		Hote hote = menu();
		StackView.LunarGame jeu = hote.jeu();
		hote.touche(KeyEvent.KEYCODE_G);
		hote.touche(KeyEvent.KEYCODE_5);
		// After G then 5, sound is on.
		assertTrue(jeu.isSound());
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_6);
		hote.touche(KeyEvent.KEYCODE_6);
		assertEquals(4, jeu.getnobouton());
		hote.touche(KeyEvent.KEYCODE_D);
		hote.touche(KeyEvent.KEYCODE_F);
		// D then F lead to phase 8, and a tap on column 0 brings back phase 0.
		assertEquals(8, jeu.getNophase());
		hote.tape(30, 20);
		assertEquals(0, jeu.getNophase());
		hote.tape(100, 20);
		// A tap on column 1 of the main menu turns sound off.
		assertFalse(jeu.isSound());
		hote.tape(300, 20);
		assertEquals(2, jeu.getNophase());
	}

	@Test
	public void aideSesPagesPuisJouerOuRevenir() {
		Hote hote = menu();
		StackView.LunarGame jeu = hote.jeu();
		hote.tape(300, 20);
		// A tap on column 4 selects button 4 here, and the tap at x 160 then selects button 3.
		assertEquals(4, jeu.getnobouton());
		hote.tape(160, 20);
		assertEquals(3, jeu.getnobouton());
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(2, jeu.getNophase());
		assertEquals(5, jeu.getnobouton());
		hote.tape(100, 20);
		assertEquals(0, jeu.getNophase());
		hote.tape(300, 20);
		hote.touche(KeyEvent.KEYCODE_4);
		hote.touche(KeyEvent.KEYCODE_4);
		hote.touche(KeyEvent.KEYCODE_4);
		hote.touche(KeyEvent.KEYCODE_5);
		assertEquals(3, jeu.getNophase());
	}

	@Test
	public void menuDeDepartChoixDuNiveauEtGlissementVersLeJeu() {
		Hote hote = menu();
		StackView.LunarGame jeu = hote.jeu();
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		// Center, right, right, center goes in and back out to phase 0.
		assertEquals(0, jeu.getNophase());
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		// A game that went past level 6 leaves level 7: the choice shows floor 6.
		jeu.setBNiveau(7);
		hote.tape(160, 20);
		assertEquals(7, jeu.getNophase());
		assertEquals(6, hote.etat().getInt("BNiveau"));
		// Down enters the floor column at floor 1, two more floors give level 3.
		hote.touche(KeyEvent.KEYCODE_DPAD_DOWN);
		hote.touche(KeyEvent.KEYCODE_C);
		hote.touche(KeyEvent.KEYCODE_8);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		// Down starts at floor 1, and C then 8 move up two floors before center confirms level 3.
		assertEquals(3, hote.etat().getInt("BNiveau"));
		// Floor 5's mark, touched: the floors are 455 / 12 = 37 high from y 70.
		hote.tape(160, 230);
		assertEquals(5, hote.etat().getInt("BNiveau"));
		hote.tape(100, 20);
		assertEquals(5, jeu.getNophase());
		// Phase 5 lasts longer than 1000 ms and ends before 1300 ms.
		hote.attend(1000);
		assertEquals(5, jeu.getNophase());
		hote.attend(300);
		assertEquals(1, jeu.getNophase());
		// A game started at level 5 opens with 80 points.
		assertEquals(80, hote.etat().getInt("Score"));
	}

	@Test
	public void confirmationDeSortieDepuisLEtageDuHaut() {
		Hote hote = JeuTest.partie();
		StackView.LunarGame jeu = hote.jeu();
		// Up during play gives phase 10. Right then center brings back play, a tap on column 0
		// asks again, and center then returns to phase 0.
		hote.touche(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(10, jeu.getNophase());
		hote.touche(KeyEvent.KEYCODE_DPAD_RIGHT);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, jeu.getNophase());
		hote.tape(30, 20);
		assertEquals(10, jeu.getNophase());
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, jeu.getNophase());
	}
}
