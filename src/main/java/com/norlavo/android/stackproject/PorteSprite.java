/*
 * Models a 28x8 door on one floor that slides one column left or right, in two half-steps of
 * depPorte pixels, between xmin and xmax. AutoMove runs once per frame. It lifts an expired
 * forbidden column, recomputes the door's column nox from mX and advances any move requested
 * through setMvt. The static nbrportesbougent is shared by all doors and counts those in the
 * middle of a move. Constructing any door resets it to 0.
 */
package com.norlavo.android.stackproject;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;

public class PorteSprite extends Sprite {

	private static byte nbrportesbougent = 0;
	
	double xmax;
	double xmin;
	int noaux;
	int mvt;
	/**
	 * This is the column the door may not enter; 50 means no restriction.
	 */
	int interdit;
	int decomptemax;
	int decompte;
	private int[] pixPorte;
	int etageaux;
	int nox;

	
	public PorteSprite(Resources res, double Axmax, double Axmin, int etage) {		
		super();
		nbrportesbougent = 0;
		xmax = Axmax;
		xmin = Axmin;
		noaux = 0;
		mvt = 2;
		interdit = 50;
		decomptemax = 7;
		decompte = decomptemax;
		// For etage 1, mX = 98 + 5 * 12 + 2 = 160 and mY = 60, which gives nox = (160 + 24 - 98 -
		// 2 - 60) / 24 = 1.
		mX = xP + (nPile - etage) * edemiLARGEUR + aCOTE/2;
		mY = yP + (etage - 1) * eHAUT;
		BitmapFactory.Options bfopt = new BitmapFactory.Options();
		bfopt.inScaled = false;
		pixPorte = new int[28 * 8];
		Bitmap image = BitmapFactory.decodeResource(res, R.drawable.porte,bfopt);
		image.getPixels(pixPorte, 0,28,0,0,28,8);
		mIm = BitmapFactory.decodeResource(res, R.drawable.porte,bfopt);
		etageaux = (int)(mY - yP) / eHAUT + 1;
		nox = (int)(mX + eLARG- xP - aRAYON - (nPile  - etageaux) * edemiLARGEUR) / eLARG;
	}	

	public void initialise(int etage) {
	// A door stopped halfway through a move no longer counts among the moving doors.
	if (noaux == 1) nbrportesbougent -= 1;
	mvt = 2;
	interdit = 50;
	noaux = 0;
	}	
	
	public void AutoMove(SoundPool aSon, int aMusporte, float aStream, boolean aSound){
		// A forbidden column lasts decomptemax calls, then is lifted.
		if (interdit != 50) { 
			decompte -= 1;
			if (decompte == 0) {
				decompte = decomptemax;
				interdit = 50;
			}
		}
		nox = (int)(mX + eLARG- xP - aRAYON - (nPile  - etageaux) * edemiLARGEUR) / eLARG;
		// mvt: 0 moves right, 1 moves left, 2 stays still
		switch (mvt) {
		case 0:
			// Once halfway (noaux 1) the move completes on this call. A new move needs room before
			// xmax and a next column that is not forbidden.
			if (noaux == 1 || (mX < xmax && interdit != nox + 1)){
				mX += depPorte;
				if (noaux == 0 && aSound) {
					aSon.play(aMusporte, aStream, aStream, 1, 0, 1f);
				}			
				if (noaux == 0) nbrportesbougent += 1;
				if (noaux < 2) nox++;
				noaux ++;
				// After the second half-step the door stops and leaves the moving count.
				if (noaux == 2) {
					noaux = 0;
					mvt = 2;
					nbrportesbougent -= 1;
				}				
			}
			else mvt = 2;
			break;
		case 1:
			if (noaux == 1 || (mX > xmin && interdit != nox - 1)){
				mX -= depPorte;
				if (noaux == 0 && aSound) {
					aSon.play(aMusporte, aStream, aStream, 1, 0, 1f);
				}			
				if (noaux == 0) nbrportesbougent += 1;
				if (noaux == 0) nox--;
				noaux ++;
				if (noaux == 2) {
					noaux = 0;
					mvt = 2;
					nbrportesbougent -= 1;
				}
			}
			else mvt = 2;
			break;
		}
		
	}
	
	public void Dessine(Canvas canv){
		canv.drawBitmap(pixPorte, 0,28,(int)mX,(int)mY, 28, 8, true, null);
	}

	public void setMvt(int mouvt) {
		// Requests are ignored while a move is under way.
		if (mvt == 2) mvt = mouvt;
	}

	public int getMvt() {
		return mvt;
	}

	public int getInterdit() {
		return interdit;
	}

	public void setInterdit(int interdit) {
		this.interdit = interdit;
	}

	public int getNox() {
		return nox;
	}

	public static byte getNbrportesbougent() {
		return nbrportesbougent;
		
	}

	public static void setNbrportesbougent(byte nbrportesbougent) {
		PorteSprite.nbrportesbougent = nbrportesbougent;
	}
	
	
}
