/*
 * Checks the start sequence: the ad view is in the layout at once, phase 20 still holds 900 ms
 * after the surface is created, and phase 0 follows by 1100 ms.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

	@Test
	public void leSplashPuisLeMenuPrincipalUneSecondeApresLaSurface() {
		Hote hote = new Hote();
		assertTrue(hote.controleur.get().findViewById(R.id.ad) instanceof AdView);
		hote.attend(900);
		assertEquals(20, hote.jeu().getNophase());
		hote.attend(200);
		assertEquals(0, hote.jeu().getNophase());
	}
}
