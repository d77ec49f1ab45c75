/*
 * setTestDevices ignores its argument here, while the AdMob SDK's AdManager keeps the list so that
 * those devices get test ads.
 */
package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK's AdManager: the real SDK is not served, and this one talks to no
 * ad server.
 */
public class AdManager {

	public static void setTestDevices(String[] devices) {
	}
}
