/*
 * Draws one column of balls described by rang, either as shaded balls or, while no2 is 1 to 8, as
 * explosion frames. It can also overlay a four-frame animation above the top ball. Pixel sheets
 * are decoded once into int arrays and drawn with Canvas.drawBitmap.
 */
package com.norlavo.android.stackproject;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class PileSprite extends Sprite {
	/**
	 * rang[0] is the ball count and rang[1] to rang[9] hold the colors, counted from 1.
	 */
	int[] rang = new int[10];
	private boolean diminue;
	private int no2;
	private int[] pixPiles;
	private int[] pixOmbre;
	private int[] pixExpl;
	Bitmap imagePiles;
	Bitmap imageExpl;
	
	
	public PileSprite(Resources res, int nopile) {
		super();
		rang[0] = 0;
		diminue = false;
		no = 0;
		no2 = 0;
		BitmapFactory.Options bfopt = new BitmapFactory.Options();
		bfopt.inScaled = false;
		pixPiles = new int[240 * 40];
		imagePiles = BitmapFactory.decodeResource(res, R.drawable.piles,bfopt);
		imagePiles.getPixels(pixPiles, 0,240,0,0,240,40);
		pixOmbre = new int[20 * 20];
		imagePiles = BitmapFactory.decodeResource(res, R.drawable.bouleombre,bfopt);
		imagePiles.getPixels(pixOmbre, 0,20,0,0,20,20);
		pixExpl = new int[160 * 140];
		imageExpl = BitmapFactory.decodeResource(res, R.drawable.explbilles,bfopt);
		imageExpl.getPixels(pixExpl, 0,160,0,0,160,140);
		no = 0;
		mDX = 0;
		mDY = 0;
		// Columns sit eLARG apart from xPile, so nopile 2 gives 78 + 2 * 24 = 126.
		mX = xPile + eLARG * nopile;
		mY = yPile;
		mLarg = 20;
		mHaut = 20;
	}
	
	public void initialise(){
		rang[0] = 0;
		diminue = false;
		no = 0;
		no2 = 0;
	}
	
	public void Dessine(Canvas canv){
		// Balls stack upward from mY, one mHaut each, starting with the topmost.
		for (int j = rang[0]; j >= 1; j--) {
			int indice1;
			double indice2;
			
			switch (no2) {
			case 0:
				indice1 = rang[j];
				indice2 = 0;
				break;
			default:
				// no2 - 1 picks the frame column, and (color - 1) * 20 rows of the 160-wide sheet
				// pick the color band; no2 above 8 draws nothing.
				indice1 = no2 - 1;
				indice2 = (rang[j]-1) * bCOTE;
				break;
			}
			
			if (no2 == 0) {
				// The shadow is drawn first, 4 pixels right and down, so the ball then covers most
				// of it.
				canv.drawBitmap(pixOmbre, 0,20,(int) mX + 4,4 + (int) mY - j * mHaut, 20, 20, true, null);
				canv.drawBitmap(pixPiles, (rang[j]-1) * 20,240,(int) mX,(int) mY - j * mHaut, 20, 20, true, null);				
			}
			else if (no2 <= 8)
				canv.drawBitmap(pixExpl, (int)(indice1 *20 + indice2 * 160),160,(int) mX,(int) mY - j * mHaut, 20, 20, true, null);
		}
		if (diminue) {
			// The overlay is taken from sheet columns 7 to 10 and drawn two ball heights above the
			// top ball; it switches itself off after four draws.
			canv.drawBitmap(pixPiles,(no+7)*20,240,(int) mX,(int) (mY - (rang[0] + 2) * mHaut),20, 40, true, null);
			no++;
			if (no == 4) {
				no = 0;
				diminue = false;
			}
		}
		
	}

	public int[] getRang() {
		return rang;
	}

	public void setRang(int[] rang) {
		this.rang = rang;
	}

	public void setDiminue(boolean diminue) {
		this.diminue = diminue;
	}

	public int getNo2() {
		return no2;
	}

	public void setNo2(int no2) {
		this.no2 = no2;
	}
		
}
