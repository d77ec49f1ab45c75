/*
 * setAdListener drops the listener here, while the AdMob SDK's AdView keeps it and calls it when
 * an ad arrives or fails to arrive.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's AdView: a plain view that fetches and shows no ad. The game only
 * shows or hides it.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(SimpleAdListener listener) {
	}
}
