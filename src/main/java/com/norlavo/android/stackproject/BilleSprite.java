/*
 * Moves one ball across the board frame by frame as a four-state machine, and draws it. AutoMove
 * reads the doors to choose a side and marks the gaps they must keep off. When the ball lands it
 * reads and changes the piles' rang arrays, and it tells the worm where the danger is while the
 * ball crosses the worm's line. init restarts a ball for reuse. life turns false once the ball has
 * joined or cleared a pile or finished exploding.
 */
package com.norlavo.android.stackproject;

import android.graphics.Canvas;
import android.media.SoundPool;

import java.util.List;

/**
 * A ball. It enters above the middle plot of floor 1, rests on a plot of each floor, rolls half a
 * gap to the gap that the floor's door leaves open and falls through it onto the plot below; under
 * floor 6, gap k lies above pile k.
 */
public class BilleSprite extends Sprite {
	/**
	 * 0 falling, 1 resting on a plot, 2 rolling to a gap, 3 exploding.
	 */
	private int etat;
	private boolean life;
	private int couleur;
	/**
	 * Floor that the ball rests on or falls to, 1 to 6; 7 is the piles.
	 */
	private int etage;
	/**
	 * Plot of that floor, counted from 0 at the left; a ball only ever reaches plots 1 to etage.
	 */
	private int plot;
	/**
	 * Gap being passed, and the pile under it once below floor 6. Gap g of a floor lies between its
	 * plots g and g + 1, above plot g + 1 of the floor below.
	 */
	private int trou;
	/**
	 * attente counts the frames left to rest on the current plot. With delaiB 110 that is 110 / 5
	 * = 22 frames.
	 */
	private int attente;
	/**
	 * sens is -1 to roll left and +1 to roll right. It also steps the rolling image no.
	 */
	private int sens;
	/**
	 * The ball crossed the worm's line in the last frame.
	 */
	private boolean surVer;

	public BilleSprite(int c) {
		super();
		couleur = c;
		mLarg = bCOTE;
		mHaut = bCOTE;
	}

	/**
	 * Launches the ball at the top.
	 */
	public void init(int c) {
		couleur = c;
		life = true;
		etat = 0;
		etage = 1;
		plot = 1;
		surVer = false;
		// no indexes the ball strip while the ball moves, and the explosion images in state 3.
		no = 0;
		mX = xB;
		mY = yB;
	}

	/**
	 * One frame. vitesse multiplies the steps, delaiB sets the frames spent on each plot (a fifth
	 * of it). Called before the worm's own AutoMove, which reads the danger that the ball sets.
	 */
	public void AutoMove(int vitesse, List<PorteSprite> porte, List<PileSprite> piles, int delaiB, VersSprite ver,
			SoundPool son, int zip, int tap, int tap2, int pas1, int pas2, int pas3, int pas4, int expl2, float volume, boolean sound) {
		switch (etat) {
		case 0:
			// The worm blew up in the last frame while the ball was over its line.
			if (surVer && ver.getNoaux() == 1) {
				explose(son, expl2, volume, sound);
				break;
			}
			mY += mDY * vitesse;
			// The door above keeps off the gap until the ball is below it (the door is 8 high).
			if (etage > 1 && mY < porte.get(etage - 2).getMY() + 8) porte.get(etage - 2).setInterdit(trou);
			// While etage is at most nPile, the fall ends on a plot of that floor. yPlot puts the
			// ball's bottom on the floor's top edge, and each floor lies eHAUT below the one
			// before it.
			if (etage <= nPile) {
				double yPlot = yP + (etage - 1) * eHAUT - bCOTE;
				if (mY >= yPlot) {
					mY = yPlot;
					etat = 1;
					attente = delaiB / 5;
					int[] pas = {pas1, pas2, pas3, pas4};
					// The step sound cycles through four sounds by floor, so floor 5 uses pas1
					// again.
					joue(son, pas[(etage - 1) % 4], volume, sound);
				}
				break;
			}
			// This checks whether rows mY to mY + bCOTE overlap the worm's band from yver to yver
			// + hver. The danger zone runs from lver left of the ball to the ball's right edge.
			surVer = (mY + bCOTE > yver) && (mY < yver + hver);
			if (surVer) {
				ver.setZonemin(mX - lver);
				ver.setZonemax(mX + bCOTE);
				ver.setDanger(true);
			}
			PileSprite pile = piles.get(trou);
			// rang[0] is the pile's height and rang[1..] holds its colours from the bottom. yHaut
			// is the top of the next free slot: a height of 2 puts the ball 3 bCOTE above yPile.
			double yHaut = yPile - (pile.rang[0] + 1) * bCOTE;
			if (mY >= yHaut) {
				mY = yHaut;
				// A pile whose height equals its last index takes no more balls, so the ball
				// explodes on it. With 10 entries the limit is 9.
				if (pile.rang[0] == pile.rang.length - 1) {
					explose(son, expl2, volume, sound);
				}
				else if (pile.rang[0] > 0 && pile.rang[pile.rang[0]] == couleur) {
					pile.rang[0]--;
					pile.setDiminue(true);
					joue(son, zip, volume, sound);
					life = false;
				}
				else {
					pile.rang[0]++;
					pile.rang[pile.rang[0]] = couleur;
					joue(son, tap2, volume, sound);
					life = false;
				}
			}
			break;
		case 1:
			attente--;
			if (attente > 0) break;
			// nox is the gap that the door covers. A door on gap plot - 1 sends the ball right,
			// and a door on gap plot sends it left. Anywhere else the side is random.
			int nox = porte.get(etage - 1).getNox();
			if (nox == plot - 1) sens = 1;
			else if (nox == plot) sens = -1;
			else sens = (Math.random() < 0.5) ? -1 : 1;
			// The door beside the plot turns the ball aside.
			if (nox == plot - 1 || nox == plot) joue(son, tap, volume, sound);
			// From plot 1 of floor 1, the left gap is 0 and the right gap is 1.
			trou = (sens < 0) ? plot - 1 : plot;
			etat = 2;
			break;
		case 2:
			// The mark is renewed every rolling frame and again while the ball falls past the door
			// in case 0, so it lasts until the ball is below the door.
			porte.get(etage - 1).setInterdit(trou);
			// Adding 36 keeps the index in 0..35 when sens is -1 and no is 0.
			no = (no + sens + 36) % 36;
			mX += sens * mDX * vitesse;
			// Floor etage is shifted (nPile - etage) half-widths, and gap g lies g plot widths
			// along it. In the tests, floor 1's gaps 0 and 1 come out at x 138 and 162. The ball
			// snaps to that x so that it lands exactly over the gap.
			double xTrou = xPile + (nPile - etage) * edemiLARGEUR + trou * eLARG;
			if ((sens > 0 && mX >= xTrou) || (sens < 0 && mX <= xTrou)) {
				mX = xTrou;
				etat = 0;
				etage++;
				plot = trou + 1;
			}
			break;
		case 3:
			no++;
			// 28 steps of no give 14 explosion images, each held for two frames.
			if (no == 28) life = false;
			break;
		}
	}

	private void explose(SoundPool son, int expl2, float volume, boolean sound) {
		etat = 3;
		no = 0;
		joue(son, expl2, volume, sound);
	}

	private void joue(SoundPool son, int musique, float volume, boolean sound) {
		if (sound) son.play(musique, volume, volume, 1, 0, 1f);
	}

	/**
	 * The ball strip is 40 wide, two 20x20 frames a row; the explosion sheet is 80 wide, two 40x56
	 * frames a row, each shown two frames and centred on the ball.
	 */
	public void Dessine(Canvas canv, int[] pixBille, int[] pixExpl, int[] pixOmbre) {
		if (etat != 3) {
			canv.drawBitmap(pixOmbre, 0, bCOTE, (int) mX + 4, (int) mY + 4, bCOTE, bCOTE, true, null);
			// The offset is row no / 2 (20 rows of 40 pixels) plus column no % 2. For example, no
			// 3 starts at 1 * 20 * 40 + 20 = 820.
			canv.drawBitmap(pixBille, (no / 2) * bCOTE * 40 + (no % 2) * bCOTE, 40, (int) mX, (int) mY, bCOTE, bCOTE, true, null);
		}
		else {
			int image = no / 2;
			// Image i starts at row i / 2 (56 rows of 80) and column i % 2 (40 wide). Drawing it
			// 10 left and 18 up centres the 40x56 frame on the 20x20 ball.
			canv.drawBitmap(pixExpl, (image / 2) * 56 * 80 + (image % 2) * 40, 80, (int) mX - 10, (int) mY - 18, 40, 56, true, null);
		}
	}

	public boolean isLife() {
		return life;
	}

	public void setLife(boolean life) {
		this.life = life;
	}

	public int getCouleur() {
		return couleur;
	}
}
