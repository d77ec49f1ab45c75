package com.norlavo.android.stackproject;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Does Android's part for Stack under Robolectric: the activity's lifecycle, the surface's
 * callbacks, the main looper's clock and the input, as the host delivers them.
 */
class Hote {
	ActivityController<Stack> controleur = Robolectric.buildActivity(Stack.class).setup();

	Hote() {
		surface(true);
	}

	StackView vue() {
		return (StackView) controleur.get().findViewById(R.id.lunar);
	}

	StackView.LunarGame jeu() {
		return vue().getThread();
	}

	ShadowSurfaceVue.Ecran ecran() {
		return ((ShadowSurfaceVue) Shadow.extract(vue())).getEcran();
	}

	private void surface(boolean cree) {
		// The window gives the focus, and so the keys, to its focusable view.
		vue().requestFocus();
		ShadowSurfaceVue.Ecran ecran = ecran();
		for (SurfaceHolder.Callback rappel : ecran.getCallbacks()) {
			if (cree) rappel.surfaceCreated(ecran);
			else rappel.surfaceDestroyed(ecran);
		}
	}

	void attend(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touche(int action, int code) {
		controleur.get().dispatchKeyEvent(new KeyEvent(action, code));
		attend(0);
	}

	void tape(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		controleur.get().dispatchTouchEvent(ev);
		ev.recycle();
		attend(0);
	}

	void pause() {
		controleur.pause().stop();
		surface(false);
	}

	void reprise() {
		controleur.restart().start().resume();
		surface(true);
	}

	void recree() {
		surface(false);
		controleur.recreate();
		surface(true);
	}

	void photo(String chemin) throws IOException {
		try (FileOutputStream sortie = new FileOutputStream(chemin)) {
			ecran().image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
	}
}
