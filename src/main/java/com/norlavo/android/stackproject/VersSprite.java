/*
 * Moves one sprite leftward each tick, blows it up when it is in a danger zone or over a pile
 * column at the height limit, and plays a separate scripted sequence while duree is nonzero.
 * Dessine then blits the current frame from sheets decoded once in the constructor. noaux, duree
 * and expl pick which branch runs; initDestr, initFinal and initialise switch between them.
 */
package com.norlavo.android.stackproject;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;

import java.util.List;

public class VersSprite extends Sprite {
int lifes ;
int nover;
int xiAvExpl;
double zonemax;
double zonemin;
boolean danger;
boolean accelere;
boolean Stop;
private boolean transform;
private int duree;
private byte nimav;
private byte nimavaux;
int noaux;
int decAcc;
int lfumee;
int hfumee;
boolean fumee;
double xfumee;
double yfumee;
int nind;
int nfumee;
int nfumeebis;
int[] pixels;
int[] pixelsAcc;
int[] pixelsExpl;
int[] pixelsAvertissement;
boolean expl=false;

     /**
      * Sheets are decoded unscaled into raw pixel arrays, so frames are found by offset. Each
      * getPixels stride equals the sheet width, e.g. 192 wide by 432 tall holds 18 frames of 24
      * rows.
      */
     public VersSprite( Resources res ) 
         {
         mLarg = lver;
         mHaut = hver;
         lifes = 1;
         nover = 1;
         xi = nover * lver;
         xiAvExpl=0;
         mX = xver;
         mY = yver;
         danger = false;
         Stop=false;
         no = 0;
         noaux = 0;
         decAcc=0;
         lfumee=16;
         hfumee=8;
         fumee=false;
         nind=0;
       // fonctionne non redimensionnement de l'image first
       BitmapFactory.Options bfopt = new BitmapFactory.Options() ;
          // Loads bitmap without scaling
         bfopt.inScaled = false ;
         pixels = new int[ 192*12*36 ];
         Bitmap image2 = BitmapFactory.decodeResource (res, R.drawable.verter , bfopt);
         image2.getPixels( pixels, 0, 192, 0, 0, 192, 432);
         pixelsExpl = new int[ 56*7*56 ];
         image2 = BitmapFactory.decodeResource (res, R.drawable.explosion , bfopt);
         image2.getPixels( pixelsExpl, 0, 56, 0, 0, 56, 392);
         pixelsAcc = new int[ 16*13*24 ];
         image2 = BitmapFactory.decodeResource (res, R.drawable.explver , bfopt);
         image2.getPixels( pixelsAcc, 0, 208, 0, 0, 208, 24);
         pixelsAvertissement = new int[ 32*3*8 ];
         image2 = BitmapFactory.decodeResource (res, R.drawable.avver123 , bfopt);
         image2.getPixels( pixelsAvertissement, 0, 96, 0, 0, 96, 8);
         duree=0;
        }

/**
 * Keeps lifes and nover. nind starts at 8 here instead of 0.
 */
public void initialise()
{
expl=false;
mLarg = lver;
mHaut = hver;
xi = nover * lver;
xiAvExpl=0;
mX = xver;
mY = yver;
danger = false;
Stop=false;
no = 0;
noaux = 0;
decAcc=0;
fumee=false;
nind=8;
duree=0;
nimav=0;
nimavaux=0;
}

/**
 * The expl guard stops a second hit in the same tick from costing two lives. noaux=1 switches
 * AutoMove to its explosion branch. The box grows 4 and shifts up-left 4 for a 28-pixel frame, and
 * xi takes one of two columns, the second mLarg+4 further right.
 */
public void initDestr()
{ 
	if (!expl)
	{
			expl=true;
			lifes--;
			if (lifes<0){lifes=0;}
			noaux=1;
			mX=mX-4; // deplt éventuel sprite +large (voir pixelsExpl normal) 
			mY= mY -4;
			int mm= (int)(Math.random()*2);
			if (mm==0){xi=xiAvExpl;}
			else{xi=xiAvExpl+(int)mLarg+4;}  // deplt eventuel auxsprite (si méme tps)
			mLarg=mLarg+4;
			mHaut=mHaut+4;
			no=0;
			
			
	}
}

/**
 * duree=1 makes AutoMove run its scripted branch from x 320.
 */
public void initFinal()
{ 
xi=0;
expl=false;
no = 1;
mX = 320;
mY = yver;
duree=1;
}
public void AutoMove(int BCount,List<PileSprite> aPile, SoundPool aSon, int aMusacc, int aMusexpl1, int aMusexpl2, int aMussouris, int aMusalarme,
		             float aStream, boolean aSound)
{
if (duree==0)
{	
if (noaux==0)
{
  // This fires only if the steps land exactly on 460.
  if(mX==460)
  {
  nimav=0;
  nimavaux=0;
  if (aSound){aSon.play( aMusalarme, aStream, aStream, 3, 0, 1.0f);}
  }
  // nimavaux counts 0..29, so nimav shows warning frames 0, 1, 2 for ten ticks each.
  nimavaux=(byte)(nimavaux+1);
  nimavaux=(byte)(nimavaux%30);
  nimav=(byte)(nimavaux/10);
  
  no++;
  no=no%18;
  if (danger && (mX>zonemin) && (mX<zonemax)) // directerment sur miss on la voit pas
     {
     initDestr();
     if (aSound){aSon.play( aMusexpl2, aStream, aStream, 3, 0, 1.0f);}
     }
     // Cleared every tick, so the caller must set it again on each tick it applies.
     danger= false; 
  if (mX>xPile)
  { int noP= (int)((mX-xPile-aCOTE)/eLARG);
    if ((noP<=nPile) && (aPile.get(noP).rang[0]>=hauteurmax))
    {initDestr();
    if (aSound){aSon.play( aMusexpl1, aStream, aStream, 3, 0, 1.0f);}
    }  
  }
  // Rechecked because a test above may have started the explosion.
  if (noaux==0)
  { 
  if (accelere)
      {
	  // Smoke starts only if none is playing; decAcc gives six ticks at dplusver.
	  if (!fumee)
	    {
		  if (aSound){aSon.play( aMusacc, aStream, aStream, 2, 0, 1.0f);}
		  
		  xfumee=mX+lver-12;
     	  yfumee=mY+6;
     	  fumee=true;
     	  nfumee=0;
     	  nfumeebis=0;
	 	}
	  accelere=false;
	  decAcc=6;
	   
	  }
  if (decAcc!=0)
     { decAcc--;
       mX = mX-dplusver;
      }
  else
     {
      mX = mX-dver;
      }
  if (mX<xAvmin)
  {
      mX=xver;
      // nover cycles 1..7 and picks column xi; nind picks smoke row 0, hfumee or hfumee*2.
      if (transform)
      {transform=false;
      if (nover==7){nover=0;}
      nover++;
      xi=nover*lver;
      switch (nover)
      {
      case 1:
	  {nind=0;
      break;}
      case 3:
      {nind=hfumee*2;
      break;}
      case 5:
	  {nind=hfumee*2;
	  break;}
	  case 6:
	  {nind=0;
	  break;
	  }
      default:
      {nind=hfumee;
      break;}
      
      }
      
      }
  }  
   }
}
 else
 {noaux++;
  // Frames advance every second tick. Once no reaches 14 it is held at 13, so this block repeats
  // every two ticks: with BCount 0, each pile's no2 rises until pile 0 reaches 9 and Stop is set.
  if (noaux%2==0)
   {no++;}
  if (no==14){
              no=13;
              if (BCount==0)
              {   for (int i=0;i<=nPile;i++)
                  {int j=aPile.get(i).getNo2();
                  j++;
                  aPile.get(i).setNo2(j);
                  }            
                  if ( aPile.get(0).getNo2()==9){Stop=true;}
                  else{mY=0;}}
              else{mY=0; }
             }
                  
 }   
}
else
{duree++;
no++;
if (duree<24)
{no=no%6;
mX=mX-4;
if((duree==20) && (aSound)){aSon.play( aMussouris, aStream, aStream, 2, 0, 1.0f);}
}
else if (duree>30)
{if (no==18){no=12;}
mX=mX+4;
}

}
}     
  


 
         
 public void Dessine (Canvas canv)

 {
  if (!expl)
 {
  // Frame no starts no*24 rows (4608 ints each) down the sheet.
  canv.drawBitmap (pixels, 0+xi+no*4608, 192, (int) mX, (int)mY, 24, 24, true, null);
 }
 else
 {
  canv.drawBitmap(pixelsExpl, xi+no*1568, 56,(int) mX, (int)mY, 28, 28, true, null);}// pour + large image
 
 if (fumee)
 {
	 // Smoke advances one of 12 frames every second draw, then stops.
	 canv.drawBitmap(pixelsAcc, nfumee*lfumee+nind*208, 208,(int) xfumee, (int)yfumee, lfumee, hfumee, true, null);
	 nfumeebis++;
	 if (nfumeebis%2==0)
	 {nfumee++;}
	 if (nfumee==12){fumee=false;}
 }
 // Warning marks are drawn at fixed x 285, 12 above and 28 below the sprite.
 if ((mX>290) && (mX<460))
 {
	 canv.drawBitmap(pixelsAvertissement, nimav*32, 96,285, (int)mY-12, 32, 8, true, null);
	 canv.drawBitmap(pixelsAvertissement, nimav*32, 96,285, (int)mY+28, 32, 8, true, null);
 }
 
 }
 
 public void setDanger( boolean aDanger){danger = aDanger;}
 
 public void setZonemin( double aZonemin){zonemin = aZonemin;}
 
 public void setZonemax( double aZonemax){zonemax = aZonemax;}
 
 public void setLifes( int aLifes){lifes = aLifes;}
 
 public void setNover( int aNover){nover = aNover;}
 
 public void setNind( int aNind){nind = aNind;}
 
 public void setAccelere( boolean aAccelere){accelere = aAccelere;}
 
 public int getNoaux(){return noaux;}
 
 public boolean  isStop(){return Stop;}
 
 public int getLifes( ){return lifes;}
 
 public int getNover(){return nover;}
 
 public void setTransform(boolean atransform){transform = atransform;}

 public void setExpl(boolean aExpl){expl = aExpl;}

 public int getDuree(){return duree;}
 
 public void setDuree(int aDuree){duree=aDuree;}
 
}
