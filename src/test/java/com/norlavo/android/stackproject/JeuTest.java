/*
 * Plays whole games through Hote, and also drives single sprites frame by frame on the board that
 * Init built, reaching private fields through Hote.champ. partie and pileDeSept are shared with
 * the other test classes. The frame-level tests call AutoMove directly with a null SoundPool and
 * sound off, and the timed tests count in Hote's 25 ms steps.
 */
package com.norlavo.android.stackproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JeuTest {
	private Hote hote;
	private List<PorteSprite> portes;
	private List<PileSprite> piles;
	private VersSprite ver;

	/**
	 * Play, then Start: the game begins after the start slide.
	 */
	static Hote partie() {
		Hote hote = MenusTest.menu();
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		hote.touche(KeyEvent.KEYCODE_DPAD_CENTER);
		// The start slide runs for about 1.3 s before phase 1 begins.
		hote.attend(1300);
		assertEquals(1, hote.jeu().getNophase());
		return hote;
	}

	/**
	 * Pile 3, in the worm's path, seven balls high.
	 */
	static void pileDeSept(Hote hote) throws Exception {
		List<PileSprite> piles = hote.champ("tBloc");
		// rang[0] = 7 is the height, followed by seven alternating colours; the array still has
		// room for two more balls.
		piles.get(3).rang = new int[] {7, 1, 2, 1, 2, 1, 2, 1, 0, 0};
	}

	@Test
	public void uneBilleLanceeFinitSurUnePileEtCompteAuScore() {
		Hote hote = partie();
		// By 2.8 s the score has reached 1.
		hote.attend(2800);
		assertEquals(1, hote.etat().getInt("Score"));
		// The doors at their start send the ball left on every floor, down to pile 0.
		hote.attend(6500);
		assertEquals(1, hote.etat().getIntArray("RangPile1")[0]);
	}

	@Test
	public void unePileDeSeptSurLeCheminDuVerCouteUneVieEtRemetLePlateau() throws Exception {
		Hote hote = partie();
		pileDeSept(hote);
		// Twelve seconds lets the worm reach pile 3. Afterwards 2 lives remain and every pile is
		// empty again.
		hote.attend(12000);
		assertEquals(2, hote.etat().getInt("Lifes"));
		for (int p = 1; p <= 7; p++) assertEquals(0, hote.etat().getIntArray("RangPile" + p)[0]);
	}

	@Test
	public void laDerniereVieAttendQueLesPortesSArretentPuisFinit() throws Exception {
		Hote hote = partie();
		VersSprite ver = hote.champ("ver");
		List<PorteSprite> portes = hote.jeu().getPorte();
		// A life lost in the frame that a door starts to slide: the board is reset.
		ver.setLifes(1);
		// Stop is set by hand in the same frame that a door starts to move, to reach that case.
		ver.Stop = true;
		portes.get(0).setMvt(1);
		hote.attend(25);
		// The last one: the end waits for the door's second half-step.
		ver.setLifes(0);
		ver.Stop = true;
		portes.get(1).setMvt(1);
		hote.attend(50);
		assertTrue((boolean) hote.champ("Fin"));
	}

	/**
	 * The sprites as Init builds them, with the game standing in its main menu.
	 */
	private void plateau() throws Exception {
		hote = MenusTest.menu();
		portes = hote.jeu().getPorte();
		piles = hote.champ("tBloc");
		ver = hote.champ("ver");
	}

	private BilleSprite bille(int couleur) {
		// init replaces the colour given to the constructor.
		BilleSprite bille = new BilleSprite(1);
		bille.init(couleur);
		return bille;
	}

	/**
	 * One frame as updatePhysics runs it: the ball, then the worm when it walks.
	 */
	private void avance(BilleSprite bille, boolean verMarche) {
		// The call uses speed 1 and delaiB 110 (22 frames per plot) with no sound. The worm moves
		// after the ball because it reads the danger the ball has just set.
		bille.AutoMove(1, portes, piles, 110, ver, null, 0, 0, 0, 0, 0, 0, 0, 0, 0f, false);
		if (verMarche) ver.AutoMove(1, piles, null, 0, 0, 0, 0, 0, 0f, false);
	}

	private void tombe(BilleSprite bille) {
		// The loop runs at most 1000 frames and stops as soon as the ball's life ends.
		for (int i = 0; i < 1000 && bille.isLife(); i++) avance(bille, false);
	}

	@Test
	public void laPorteEnvoieLaBilleVersLeTrouOuvert() throws Exception {
		plateau();
		BilleSprite bille = bille(1);
		while (bille.getMY() <= 70) avance(bille, false);
		// 138 is gap 0, where the door at its start position sends the ball.
		assertEquals(138, bille.getMX(), 0);
		// Floor 1's door slides left onto gap 0 once the gap that the ball passed is no longer
		// kept off (seven frames): the next ball goes right, through gap 1.
		for (int i = 0; i < 7; i++) portes.get(0).AutoMove(null, 0, 0f, false);
		portes.get(0).setMvt(1);
		portes.get(0).AutoMove(null, 0, 0f, false);
		portes.get(0).AutoMove(null, 0, 0f, false);
		bille = bille(1);
		while (bille.getMY() <= 70) avance(bille, false);
		// 162 = 138 + 24, which is gap 1.
		assertEquals(162, bille.getMX(), 0);
	}

	@Test
	public void uneAutreCouleurSEmpileLaMemeDisparaitAvecLaBilleDuHaut() throws Exception {
		plateau();
		// Pile 0 gets height 1 and colour 2; balls here go left on every floor down to pile 0.
		piles.get(0).rang[0] = 1;
		piles.get(0).rang[1] = 2;
		tombe(bille(3));
		// Colour 3 lands on colour 2, giving height 2 with colours 2 then 3.
		assertArrayEquals(new int[] {2, 2, 3}, java.util.Arrays.copyOf(piles.get(0).rang, 3));
		tombe(bille(3));
		// A second ball of colour 3 meets the top 3 and both vanish, leaving height 1.
		assertEquals(1, piles.get(0).rang[0]);
	}

	@Test
	public void uneBilleTombantSurLeVerLuiCouteUneVieEtExplose() throws Exception {
		plateau();
		BilleSprite bille = bille(4);
		while (bille.getMY() + 20 < 296) avance(bille, false);
		ver.setMX(bille.getMX());
		for (int i = 0; i < 100 && bille.isLife(); i++) avance(bille, true);
		assertEquals(2, ver.getLifes());
		assertFalse(bille.isLife());
		// The ball exploded instead of landing, so pile 0 stays empty.
		assertEquals(0, piles.get(0).rang[0]);
	}

	@Test
	public void unBoutonDessineLaPartieDeSonEtat() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		BitmapFactory.Options bfopt = new BitmapFactory.Options();
		bfopt.inScaled = false;
		Bitmap feuille = BitmapFactory.decodeResource(res, R.drawable.boutons, bfopt);
		// Play: a 64x96 tile at 64,0 of the sheet, normal on top, selected below.
		Bouton play = new Bouton(res, 64, 96, 64, 0, 0, 0, 64, 48, 0, 0, 0, 48, 0, 0);
		for (int etat = 1; etat <= 2; etat++) {
			Bitmap ecran = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			play.Dessine(new Canvas(ecran), etat);
			int[] attendu = new int[64 * 48];
			int[] dessine = new int[64 * 48];
			// The expected pixels come straight from the sheet at 64, (etat - 1) * 48.
			feuille.getPixels(attendu, 0, 64, 64, (etat - 1) * 48, 64, 48);
			ecran.getPixels(dessine, 0, 64, 0, 0, 64, 48);
			assertArrayEquals(attendu, dessine);
		}
	}
}
