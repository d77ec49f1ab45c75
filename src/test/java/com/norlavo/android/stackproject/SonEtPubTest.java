/*
 * Robolectric tests that drive a Hote through screen taps and key presses, then check the side
 * effects: which raw sounds the PoleSon SoundPool played, and whether the ad view is shown.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonEtPubTest {

	@Test
	public void lesEffetsNeJouentQueSonAllume() throws Exception {
		Hote hote = MenusTest.menu();
		SoundPool son = hote.champ("PoleSon");
		hote.tape(30, 20);
		assertFalse(shadowOf(son).wasResourcePlayed(R.raw.clic));
		assertFalse(shadowOf(son).wasResourcePlayed(R.raw.cloche));
		// wasResourcePlayed reports any play since the pool was made, so the asserts below pass if
		// any one of the next three taps played each sound.
		hote.tape(220, 20);
		hote.tape(100, 20);
		hote.tape(30, 20);
		assertTrue(shadowOf(son).wasResourcePlayed(R.raw.clic));
		assertTrue(shadowOf(son).wasResourcePlayed(R.raw.cloche));
	}

	@Test
	public void laPubSeMontreSurLesMenusEtSeCacheEnJeu() {
		Hote hote = JeuTest.partie();
		View pub = hote.controleur.get().findViewById(R.id.ad);
		assertEquals(View.GONE, pub.getVisibility());
		hote.touche(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(View.VISIBLE, pub.getVisibility());
	}
}
