/*
 * Runs a ten-character name entry panel driven by a button code in no. Codes 1 and 2 move the
 * cursor, 3 and 4 step the letter under it, and 0 or 5 stop repetition. traitement is called once
 * per frame to slide the panel by dist and to apply held buttons with key repeat. Dessine draws
 * the panel from one 240x120 pixel sheet, and nomJoueur reads the result. Each slot stores an
 * index into lettres, not a character.
 */
package com.norlavo.android.stackproject;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SaisieNom extends Sprite {

	private String [] lettres = {" ","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};
	/**
	 * These are indices into lettres for the ten slots; the start value spells AAA followed by
	 * seven spaces.
	 */
	private int[] tablettres = {1,1,1,0,0,0,0,0,0,0};
	private Paint paintN;
	private Paint paintB;
	private Paint paintMessage;
	
	int rangLettre;
	int latenceT;
	int latence;
	int latence2;
	/**
	 * This is the slide offset, from 0 with the panel in place to 40 fully displaced.
	 */
	private int dist;
	
	int[] pixels;
	Bitmap image;

	
	public SaisieNom(Resources res, int posX,int posY) {
		no = 0;
		paintN = new Paint();
		paintN.setAntiAlias(true);
		paintN.setARGB(255, 0, 0, 0);
		paintN.setTextSize(14);
		paintN.setTextAlign(Paint.Align.CENTER);
		paintB = new Paint();
		paintB.setAntiAlias(true);
		paintB.setARGB(255, 255, 255, 255);
		paintB.setTextSize(14);
		paintB.setTextAlign(Paint.Align.CENTER);
		paintMessage = new Paint();
		paintMessage.setAntiAlias(true);
		paintMessage.setARGB(255, 255, 255, 255);
		paintMessage.setTextSize(10);
		paintMessage.setTextAlign(Paint.Align.CENTER);
		rangLettre = 1;
		latenceT = 30;
		latence = latenceT;
		latence2 = 5;
		dist = 40;
		mX = 40;
		mY = 380;
		mLarg = 240;
		mHaut = 120;
		
		BitmapFactory.Options bfopt = new BitmapFactory.Options();
		bfopt.inScaled = false;
		pixels = new int[240 * 120];
		image = BitmapFactory.decodeResource(res, R.drawable.bousaisiet,bfopt);
		image.getPixels(pixels, 0,(int)mLarg,0,0,(int)mLarg,(int)mHaut);
	}
	
	
	public void traitement(boolean finPhase) {
		if (finPhase == false) {
			// dist moves one step per call, toward 0 during the phase and toward 40 once finPhase
			// is true.
			if (dist > 0) dist -= 1;
		}
		else {
			if (dist < 40) dist += 1;
		}
		
		// A held button acts at latence 30, 20 and 10. After that it acts whenever latence2,
		// cycling 2, 1, 0, is back at 0, which is every third call.
		if (latence == latenceT || latence == latenceT * 2 / 3 || latence == latenceT / 3 || (latence == 0 && latence2 == 0)) {
			switch (no) {
			case 1:
				if (rangLettre != 1) rangLettre --;
				break;
			case 2:
				if (rangLettre != 10) rangLettre ++;
				break;
			case 3:
				// Index 36 wraps to 0 here, and 0 wraps to 36 below, so the letters cycle through
				// all 37 entries.
				if (tablettres[rangLettre-1] < 36) tablettres[rangLettre-1] += 1;
				else tablettres[rangLettre-1] = 0;
				break;
			case 4:
				if (tablettres[rangLettre-1] > 0) tablettres[rangLettre-1] -= 1;
				else tablettres[rangLettre-1] = 36;
				break;
			}
		}
		if (no == 0 || no == 5){
			// When no is 0 or 5 both counters are rearmed, so the next button acts on its first
			// call.
			latence = latenceT;
			latence2 = 5;
		}
		else {
			if (latence > 0) latence -= 1;
			if (latence2 > 0) latence2 -= 1;
			else latence2 = 2;
		}			
	}
	
	public String nomJoueur() {
		String name = "";
		for (int l=1;l<=10;l++) {
			// All ten slots are kept, including trailing spaces.
			name = name + lettres[tablettres[l-1]];
		}
		return name;
	}
		
	public void Dessine(Canvas canv,boolean on) {
		// Alpha fades with dist, from 241 at dist 0 to 1 at dist 40.
		paintMessage.setAlpha(241-6*dist);
		canv.drawText("Congratulations!", 160, (int)mY - 85, paintMessage);
		canv.drawText("Give your name, please...", 160, (int)mY - 65, paintMessage);
		
		canv.drawBitmap(pixels,0,(int)mLarg,(int)mX,(int)mY + dist * 3, (int)mLarg, 24, true, null);
		// Offsets are row * 240 + column in the sheet; for example, 120 * 48 = 5760 is row 24,
		// column 0.
		canv.drawBitmap(pixels,120 * 48,(int)mLarg,(int)mX + 88,(int)mY  - 48 - dist * 10, 64, 48, true, null);
		canv.drawBitmap(pixels,120 * 48 + 64,(int)mLarg,280,(int)mY  - 12 + dist * 3, 40, 48, true, null);
		
		canv.drawBitmap(pixels,17280,(int)mLarg,(int)mX + 88,(int)mY  + 24 + dist * 4, 64, 48, true, null);
		canv.drawBitmap(pixels,17344,(int)mLarg,0,(int)mY  - 12 + dist * 3, 40, 48, true, null);
					
		if (no != 5) canv.drawBitmap(pixels,5928,(int)mLarg,(int)mX + 88,(int)mY  - 200 - dist * 10, 64, 48, true, null);
		else canv.drawBitmap(pixels,17448,(int)mLarg,(int)mX + 88,(int)mY  - 200, 64, 48, true, null);
	
		switch(no) {
			case 1: canv.drawBitmap(pixels,17408,(int)mLarg,8,(int)mY , 24, 24, true, null); break;
			case 2: canv.drawBitmap(pixels,11648,(int)mLarg,288,(int)mY , 24, 24, true, null); break;
			case 3: canv.drawBitmap(pixels,11624,(int)mLarg,(int)mX + 108,(int)mY - 36, 24, 24, true, null); break;
			case 4: canv.drawBitmap(pixels,17384,(int)mLarg,(int)mX + 108,(int)mY + 36, 24, 24, true, null); break;

		}
		
		// The cursor frame sits over slot rangLettre, and each slot is 24 pixels wide.
		canv.drawBitmap(pixels,5864,(int)mLarg,(int)(mX + (rangLettre - 1) * 24),(int)mY + dist * 3, 24, 24, true, null);
		
		for (int nl = 0; nl < 10; nl++) {
			// A white copy drawn one pixel up and left under the black one outlines each letter.
			canv.drawText(lettres[tablettres[nl]], (float)(mX - 1 + nl * 24 + 12), (float)(mY - 1 + 16 + dist * 3), paintB);
			canv.drawText(lettres[tablettres[nl]], (float)(mX + nl * 24 + 12), (float)(mY + 16 + dist *3), paintN);
		}			
	}

	
	public void setDist(int dist) {
		this.dist = dist;
	}


	public int getDist() {
		return dist;
	}
	
	
	
}
