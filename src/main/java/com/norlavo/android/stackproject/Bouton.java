/*
 * Copies one rectangle of the boutons drawable into a pixel array when the button is built, then
 * draws one state's window of it on each call. The offsets turn each state's top-left corner into
 * an index in that array, with largImage as the row stride.
 */
package com.norlavo.android.stackproject;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * A menu or game control cut from the boutons sheet: an image of largImage x hautImage taken at
 * xImage, yImage, drawn largeur x hauteur at x, y, with one offset inside the image for each state
 * that Dessine draws (1 normal, 2 selected, 3 pressed).
 */
public class Bouton extends Sprite {
	private int[] pixBouton;
	private int largImage;
	private int[] decalage = new int[4];

	public Bouton(Resources res, int largImage, int hautImage, int xImage, int yImage, int x, int y, int largeur, int hauteur,
			int x1, int y1, int x2, int y2, int x3, int y3) {
		super();
		this.largImage = largImage;
		mX = x;
		mY = y;
		mLarg = largeur;
		mHaut = hauteur;
		// This is the index of pixel x, y in a row-major array largImage wide: 0, 48 in a 64-wide
		// image gives 3072. decalage[0] stays 0.
		decalage[1] = y1 * largImage + x1;
		decalage[2] = y2 * largImage + x2;
		decalage[3] = y3 * largImage + x3;
		BitmapFactory.Options bfopt = new BitmapFactory.Options();
		// Density scaling is turned off so that pixel coordinates match the sheet as stored.
		bfopt.inScaled = false;
		pixBouton = new int[largImage * hautImage];
		Bitmap image = BitmapFactory.decodeResource(res, R.drawable.boutons, bfopt);
		image.getPixels(pixBouton, 0, largImage, xImage, yImage, largImage, hautImage);
	}

	public void Dessine(Canvas canv, int etat) {
		canv.drawBitmap(pixBouton, decalage[etat], largImage, (int) mX, (int) mY, (int) mLarg, (int) mHaut, true, null);
	}
}
