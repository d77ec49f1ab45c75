/*
 * Base sprite with position mX and mY, size mLarg and mHaut, and per-step velocity mDX and mDY,
 * plus board layout constants that subclasses read. Derived constants use earlier fields, which
 * works because field initializers run in declaration order.
 */
package com.norlavo.android.stackproject;

import android.graphics.Bitmap;

public class Sprite {
	protected int no;
	protected boolean ombre;
	protected int xAvmin = 25;
	protected int xi;
	protected double mX = 0;
	protected double mY = 0;
	protected float mLarg = 64;
	protected float mHaut = 48;   
	protected double mDX = 4;
	protected double mDY = 4;
	protected boolean mOn = false;
	protected Bitmap mIm;
	protected Bitmap mImOmb;	
	
	
	
	protected int xP =  98;
	protected int yP =  60;
	protected int yB = 0;
	protected int yPile =  448;
	protected int eHAUT = 40;
	protected int nPile = 6;
	protected int aRAYON = 2;
	protected int edemiLARGEUR = 12;
	protected int eLARG = 24;
	protected int bdemiCOTE = 10;
	protected int bCOTE = 20;
	protected int aCOTE =  4;
	/**
	 * One door half-step equals half a column, 12 pixels.
	 */
	protected int depPorte = edemiLARGEUR;
	
	/**
	 * This gives 98 + 12 * 5 - 10 + 2 = 150.
	 */
	protected int xB = xP + edemiLARGEUR * 5 - bdemiCOTE + aRAYON;
	protected int xPile = xP - bCOTE;
	protected int lver = 24;
	protected int hver = 24;
	protected int hauteurmax = 7;
	protected int xver = 620;
	/**
	 * This gives 448 - 7 * 20 - 8 = 300.
	 */
	protected int yver = yPile - hauteurmax * bCOTE - 8;
	protected int dver = 4;
	protected int dplusver = 12;
	protected int hfumee = 8;
	
	public Sprite() {
		// This runs after the field initializers, so xAvmin ends up as -30, not 25.
		xAvmin = -30;
	}
	
	/**
	 * tabl must hold at least six values: x, y, width, height, dx and dy. Width and height are
	 * narrowed to float.
	 */
	public void reset(double[] tabl) {
		mX = tabl[0];
		mY = tabl[1];
		mLarg = (float) tabl[2];
		mHaut = (float) tabl[3];
		mDX = tabl[4];
		mDY = tabl[5];
	}
	
	/**
	 * Each call moves one step by the current velocity; the Dec methods step back by the same
	 * amount.
	 */
	public void IncX() {
		mX = mX + mDX;
	}
	
	public void IncY() {
		mY = mY + mDY;
	}
	
	public void DecX() {
		mX = mX - mDX;
	}
	
	public void DecY() {
		mY = mY - mDY;
	}
	
	public void IncDX() {
		mDX = mDX + 1;
	}

	public double getMX() {
		return mX;
	}

	public void setMX(double mx) {
		mX = mx;
	}

	public double getMY() {
		return mY;
	}

	public void setMY(double my) {
		mY = my;
	}

	public float getMLarg() {
		return mLarg;
	}

	public void setMLarg(float larg) {
		mLarg = larg;
	}

	public float getMHaut() {
		return mHaut;
	}

	public void setMHaut(float haut) {
		mHaut = haut;
	}

	public double getMDX() {
		return mDX;
	}

	public void setMDX(double mdx) {
		mDX = mdx;
	}

	public double getMDY() {
		return mDY;
	}

	public void setMDY(double mdy) {
		mDY = mdy;
	}

	public Bitmap getMIm() {
		return mIm;
	}

	public boolean isMOn() {
		return mOn;
	}

	public void setMOn(boolean on) {
		mOn = on;
	}

	public void setNo(int no) {
		this.no = no;
	}
	
	
	
	
}
