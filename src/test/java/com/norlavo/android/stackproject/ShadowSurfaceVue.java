/*
 * Robolectric uses this shadow for every SurfaceView, so getHolder always returns that view's own
 * Ecran, and tests reach the drawn pixels through getEcran and its image field.
 */
package com.norlavo.android.stackproject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: Robolectric's holder gives no canvas, this one draws on a bitmap of the
 * view's size.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceVue extends ShadowSurfaceView {
	private final Ecran ecran = new Ecran();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return ecran;
	}

	public Ecran getEcran() {
		return ecran;
	}

	public class Ecran extends FakeSurfaceHolder {
		Bitmap image;

		@Override
		public Canvas lockCanvas(Rect sale) {
			// The bitmap is made on the first lock and then kept, so the view must be laid out by
			// then, since createBitmap throws on a zero width or height. Later frames draw over
			// earlier ones, and the dirty rect is ignored.
			if (image == null) image = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(image);
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}
	}
}
