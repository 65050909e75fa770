/*
 * Exercises GameAct's screen around the renderer. Covered here are the engine's startup and
 * lifecycle calls, the language code by locale, and touch and key forwarding. Also covered are
 * back's quit dialog, the text-input overlay, the gameExit dialog and how CDialog applies its
 * styling.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import city.glory.war.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The renderer host, touch and keys, text input, quit dialogs, CDialog. */
public class GameScreenTest extends GameTest {
	@Test
	public void rendererHostReachesEngine() {
		GameAct act = startGame();
		// The first frame after the surface is sized runs startup in this fixed order, ending with
		// resize and render.
		surface().onDrawFrame(gl());
		// setLanguage is 0 under the default locale; zh-rCN gives 1 in the next test.
		assertEquals(Arrays.asList("releaseGame()", "setApkFile(" + act.getApplicationInfo().sourceDir + ")",
				"setFilesDir(" + act.getFilesDir() + ")", "setCacheDir(" + act.getCacheDir() + ")",
				"setSDCardDir(" + android.os.Environment.getExternalStorageDirectory() + ")", "setLanguage(0)",
				"initGame()", "resizeWindow(800, 480)", "renderFrame()"), engine());
		// The wake lock is released on pause and held again on resume.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.stop();
		// The lifecycle calls come right after the nine startup lines, at indexes 9 to 11.
		assertEquals(Arrays.asList("onPause()", "onResume()", "onStop()"), engine().subList(9, 12));
	}

	@Test
	public void chineseLocaleSetsLanguageOne() {
		RuntimeEnvironment.setQualifiers("zh-rCN");
		startGame();
		surface();
		assertTrue(engine().contains("setLanguage(1)"));
	}

	@Test
	public void touchesAndKeysReachEngine() throws Exception {
		GameAct act = startGame();
		long t = SystemClock.uptimeMillis();
		// A single pointer, so its id is 0; its coordinates reach the engine as floats.
		GameView.mInstance.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		GameView.mInstance.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 40, 0));
		GameView.mInstance.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 40, 0));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Input is queued onto the GL thread, so the test waits for the last line before it checks
		// them all.
		awaitEngine("onKeyDown(82)");
		// The move is logged as its pointer count, then x, y and type, with type always 0.
		assertEquals(Arrays.asList("onTouchDown(0, 10.0, 20.0, 0)", "onTouchMove(1, 30.0, 40.0, 0)",
				"onTouchUp(0, 30.0, 40.0, 0)", "onKeyDown(82)"), engine());

		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.ui_quit_conment), shadowOf(quit).getMessage().toString());
		assertEquals(act.getString(R.string.app_name), shadowOf(quit).getTitle().toString());
		assertEquals(act.getString(R.string.ui_quit_ok), quit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The negative button closes the dialog and leaves the activity running.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(act.isFinishing());
	}

	@Test
	public void textInputHandsTypedTextOnce() {
		GameAct act = startGame();
		GameRenderer gr = surface();
		ViewGroup content = act.findViewById(android.R.id.content);
		gr.addTextField("", 0, 0, 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The input overlay is the content view's second child: the box is child 1 and the buttons
		// are child 2.
		LinearLayout input = (LinearLayout) content.getChildAt(1);
		EditText box = (EditText) input.getChildAt(1);
		ViewGroup buttons = (ViewGroup) input.getChildAt(2);
		assertEquals(View.VISIBLE, input.getVisibility());
		box.setText("hello");
		// Button 1 confirms: it hides the overlay and clears the box, and two frames still pass
		// the text to the engine only once.
		buttons.getChildAt(1).performClick();
		assertEquals(View.GONE, input.getVisibility());
		assertEquals("", box.getText().toString());
		gr.onDrawFrame(gl());
		gr.onDrawFrame(gl());
		assertEquals(1, engine().stream().filter("setEditResult(hello)"::equals).count());

		gr.addTextField("", 0, 0, 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals(2, content.getChildCount());
		box.setText("typed");
		// Button 0 cancels: the overlay hides and the box clears, but no second setEditResult is
		// logged.
		buttons.getChildAt(0).performClick();
		gr.onDrawFrame(gl());
		assertEquals(View.GONE, input.getVisibility());
		assertEquals("", box.getText().toString());
		assertEquals(1, engine().stream().filter(l -> l.startsWith("setEditResult")).count());
	}

	@Test
	public void gameExitShowsQuitDialogThatCloseAndCancelDismiss() throws Exception {
		GameAct act = startGame();
		// Runs the dialog once for each of these two buttons, and each must dismiss it.
		for (int button : new int[] { R.id.close, R.id.cancel }) {
			Dialog before = ShadowDialog.getLatestDialog();
			GameView.mInstance.mGR.gameExit();
			Dialog quit = ShadowDialog.getLatestDialog();
			// The dialog appears off the test thread, so the test polls up to 100 × 50 ms for a
			// showing dialog other than the one from before.
			for (int i = 0; i < 100 && (quit == before || !quit.isShowing()); i++) {
				Thread.sleep(50);
				quit = ShadowDialog.getLatestDialog();
			}
			assertEquals(act.getString(R.string.ui_quit_conment),
					((TextView) quit.findViewById(R.id.content)).getText().toString());
			assertEquals(act.getString(R.string.ui_quit_ok), ((TextView) quit.findViewById(R.id.ok)).getText());
			assertEquals(act.getString(R.string.ui_quit_cancel), ((TextView) quit.findViewById(R.id.cancel)).getText());
			quit.findViewById(button).performClick();
			for (int i = 0; i < 100 && quit.isShowing(); i++)
				Thread.sleep(50);
			assertFalse(quit.isShowing());
		}
	}

	@Test
	public void cdialogStylesItsLayout() {
		CDialog dialog = new CDialog(startGame(), "text");
		dialog.setDefaultStyle();
		dialog.hideBtnClose();
		dialog.setPosition(10, 20);
		dialog.setAlpha(0.5f);
		dialog.showDialog();
		LinearLayout.LayoutParams close = (LinearLayout.LayoutParams) dialog.btn_close.getLayoutParams();
		// setDefaultStyle gives the close button margins of left 0, top 5, right 20 and bottom 0.
		assertEquals(Arrays.asList(0, 5, 20, 0), Arrays.asList(close.leftMargin, close.topMargin, close.rightMargin, close.bottomMargin));
		assertEquals(Color.BLACK, dialog.text_content.getCurrentTextColor());
		assertEquals("text", dialog.text_content.getText().toString());
		assertEquals(View.GONE, dialog.btn_close.getVisibility());
		// hideBtnClose both hides and disables the button.
		assertFalse(dialog.btn_close.isEnabled());
		android.view.WindowManager.LayoutParams lp = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		// setPosition and setAlpha end up in the window's layout attributes.
		assertEquals(Arrays.asList(10, 20, 0.5f), Arrays.asList(lp.x, lp.y, lp.alpha));
	}
}
