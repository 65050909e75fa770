/*
 * Hosts the game's GL rendering and forwards input to the renderer. Touch and key data are read on
 * the UI thread, then handed to GameRenderer through queueEvent, so the renderer's handlers run on
 * the GL thread. The constructor publishes the view and its activity in static fields.
 */
package cn.galtatro.cossk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The game's surface: a GLSurfaceView running GameRenderer; touches and key presses go to the
 * engine on the GL thread. Back is left to the activity.
 */
public class GameView extends GLSurfaceView {
	/**
	 * Each constructor call overwrites this and mGameAct, so they point to the most recently
	 * created view.
	 */
	public static GameView mInstance;
	public static GameAct mGameAct;
	public GameRenderer mGR;

	public GameView(Context context, GameAct act) {
		super(context);
		mInstance = this;
		mGameAct = act;
		mGR = new GameRenderer();
		setRenderer(mGR);
		// Key presses reach only a focused view, in touch mode too.
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index, id and coordinates are copied into finals now, because the event may be recycled
		// before the queued runnable runs.
		final int index = event.getActionIndex();
		final int id = event.getPointerId(index);
		final float x = event.getX(index);
		final float y = event.getY(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			queueEvent(new Runnable() {
				public void run() {
					mGR.onTouchDown(id, x, y, 0);
				}
			});
			break;
		case MotionEvent.ACTION_MOVE:
			// A move reports every pointer's position, not only the pointer at the action index.
			final int count = event.getPointerCount();
			final float[] xs = new float[count];
			final float[] ys = new float[count];
			// Left all zeros; every pointer is sent with type 0.
			final int[] types = new int[count];
			for (int i = 0; i < count; i++) {
				xs[i] = event.getX(i);
				ys[i] = event.getY(i);
			}
			queueEvent(new Runnable() {
				public void run() {
					mGR.onTouchMove(count, xs, ys, types);
				}
			});
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			queueEvent(new Runnable() {
				public void run() {
					mGR.onTouchUp(id, x, y, 0);
				}
			});
			break;
		}
		// Consumes every action, including ignored ones, so the view keeps getting the rest of the
		// gesture.
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Back goes to the default handling so the activity can react; every other key is queued
		// and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		queueEvent(new Runnable() {
			public void run() {
				mGR.onKeyDown(keyCode);
			}
		});
		return true;
	}
}
