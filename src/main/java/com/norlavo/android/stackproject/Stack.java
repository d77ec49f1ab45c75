/*
 * Hosts the game view and ties it to the activity lifecycle. onCreate loads the layout, wires the
 * ad view into the game and restores a saved game. onPause pauses the game, onResume flags the
 * view to restart, and onSaveInstanceState stores the game state. The game object is taken from
 * StackView in onCreate and kept in mLunarGame.
 */
package com.norlavo.android.stackproject;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

public class Stack extends Activity {
    private StackView mStackView;
    private StackView.LunarGame mLunarGame;
    private AdView adView;
    private boolean afficherPub = true;
    
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.stack_layout); 
        
        // This requests test ads when running on the emulator.
        AdManager.setTestDevices(new String[] { "emulator" });  
        
        AdView ad = findViewById(R.id.ad);
        ad.setAdListener(new LunarLanderListener());
        
        mStackView = findViewById(R.id.lunar);
        mLunarGame = mStackView.getJeu();
       
                
        // Without ads the view is hidden and the game receives null instead.
        if (afficherPub == false){
        	ad.setVisibility(View.GONE);
        	mLunarGame.setAdView(null);	
        }
        else {
        	mLunarGame.setAdView(ad);
        }
        
        // This is non-null only when the activity is rebuilt after its state was saved.
        if (savedInstanceState != null) {
        	mLunarGame.restoreState(savedInstanceState);
        }
        
        
    }
        
	
	



    @Override
    protected void onPause() {
    	super.onPause();
        mStackView.getJeu().pause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// This only flags the view; the restart work is left to StackView.
    	mStackView.setRedemarrage(true);
    }
    
  
    
    
    /**
     * Each ad event is passed to SimpleAdListener unchanged.
     */
    private class LunarLanderListener extends SimpleAdListener {
    	@Override
    	public void onFailedToReceiveAd(AdView adView) {
    		super.onFailedToReceiveAd(adView);
    	}
    	
    	@Override
    	public void onFailedToReceiveRefreshedAd(AdView adView) {
    		super.onFailedToReceiveRefreshedAd(adView);
    	}
    	
    	@Override
    	public void onReceiveAd(AdView adView) {
    		super.onReceiveAd(adView);
    	}
    	
    	@Override
    	public void onReceiveRefreshedAd(AdView adView) {
    		super.onReceiveRefreshedAd(adView);
    	}
    }
 
    public void onFailedToReceiveAd(AdView adView) {
        Log.d("Lunar", "onFailedToReceiveAd");
    }
    
    public void onFailedToReceiveRefreshedAd(AdView adView) {
        Log.d("Lunar", "onFailedToReceiveRefreshedAd");
    }
    
    public void onReceiveAd(AdView adView) {
        Log.d("Lunar", "onReceiveAd");
    }
    
    public void onReceiveRefreshedAd(AdView adView) {
        Log.d("Lunar", "onReceiveRefreshedAd");
    }
    
    
    
    
    
    
    
    
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The game adds its state to the same bundle that onCreate later passes to restoreState.
		mLunarGame.saveState(outState);
	}

	
	
	
}
