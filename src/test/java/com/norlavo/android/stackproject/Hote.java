/*
 * Builds and sets up the Stack activity, then drives it only through the main looper's clock.
 * attend advances Robolectric's looper in 25 ms steps, and every input is followed by attend(0) so
 * that the work it posts runs at once. The surface is not real: the shadow's screen holds the
 * registered callbacks, and surface() calls them by hand. Each lifecycle change is therefore
 * paired with surfaceDestroyed or surfaceCreated, in the order a device sends them.
 */
package com.norlavo.android.stackproject;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/**
 * Does Android's part for Stack under Robolectric: the activity's lifecycle, the surface's
 * callbacks, the main looper's clock and the input, as the host delivers them.
 */
class Hote {
	/**
	 * setup runs create, start, postCreate, resume and visible before any surface exists.
	 */
	ActivityController<Stack> controleur = Robolectric.buildActivity(Stack.class).setup();

	Hote() {
		surface(true);
	}

	StackView vue() {
		return (StackView) controleur.get().findViewById(R.id.lunar);
	}

	StackView.LunarGame jeu() {
		return vue().getJeu();
	}

	ShadowSurfaceVue.Ecran ecran() {
		return ((ShadowSurfaceVue) Shadow.extract(vue())).getEcran();
	}

	private void surface(boolean cree) {
		// The window gives the focus, and so the keys, to its focusable view.
		vue().requestFocus();
		ShadowSurfaceVue.Ecran ecran = ecran();
		for (SurfaceHolder.Callback rappel : ecran.getCallbacks()) {
			// Each callback gets the shadow screen itself as its holder.
			if (cree) rappel.surfaceCreated(ecran);
			else rappel.surfaceDestroyed(ecran);
		}
	}

	/**
	 * Runs the clock frame by frame, leaving the game's other threads (the score requests) a real
	 * moment each frame.
	 */
	void attend(long ms) {
		// Work that is already due runs before the clock moves, so attend(0) flushes the tasks an
		// input posted.
		shadowOf(Looper.getMainLooper()).idle();
		for (long t = 0; t < ms; t += 25) {
			// A 1 ms real park on each step lets other threads make progress while the main
			// looper's time is simulated.
			LockSupport.parkNanos(1000000);
			// The last step is cut short: 60 ms runs as 25, 25, then 10.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(25, ms - t)));
		}
	}

	/**
	 * A key held 100 ms, as a person presses it.
	 */
	void touche(int code) {
		touche(KeyEvent.ACTION_DOWN, code);
		attend(100);
		touche(KeyEvent.ACTION_UP, code);
	}

	void touche(int action, int code) {
		controleur.get().dispatchKeyEvent(new KeyEvent(action, code));
		attend(0);
	}

	void tape(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and event times are both now, and the final 0 is the meta state.
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		controleur.get().dispatchTouchEvent(ev);
		ev.recycle();
		attend(0);
	}

	void tape(float x, float y) {
		tape(MotionEvent.ACTION_DOWN, x, y);
		attend(100);
		tape(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * The game's state as it saves it.
	 */
	Bundle etat() {
		return jeu().saveState(new Bundle());
	}

	/**
	 * A private field of the game.
	 */
	@SuppressWarnings("unchecked")
	<T> T champ(String nom) throws ReflectiveOperationException {
		// This reads LunarGame's declared fields by reflection. The cast to T is unchecked, so a
		// wrong type fails at the caller's assignment.
		Field champ = StackView.LunarGame.class.getDeclaredField(nom);
		champ.setAccessible(true);
		return (T) champ.get(jeu());
	}

	void pause() {
		// The order is pause, stop, then surface loss; reprise reverses it.
		controleur.pause().stop();
		surface(false);
	}

	void reprise() {
		controleur.restart().start().resume();
		surface(true);
	}

	void recree() {
		surface(false);
		// The old surface is destroyed on the old view first. After the rebuild, vue() and ecran()
		// find the new view, so surfaceCreated reaches the new callbacks.
		controleur.recreate();
		surface(true);
	}

	void photo(String chemin) throws IOException {
		// One frame first, so that the shot shows what the last input did.
		attend(25);
		try (FileOutputStream sortie = new FileOutputStream(chemin)) {
			// The quality value has no effect for PNG, which is lossless.
			ecran().image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
	}
}
