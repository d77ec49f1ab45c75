package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK's SimpleAdListener: the callbacks that the game overrides. No ad
 * ever arrives, so none is called.
 */
public class SimpleAdListener {

	public void onFailedToReceiveAd(AdView adView) {
	}

	public void onFailedToReceiveRefreshedAd(AdView adView) {
	}

	public void onReceiveAd(AdView adView) {
	}

	public void onReceiveRefreshedAd(AdView adView) {
	}
}
