package cn.galtatro.cossk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts GameAct as the launcher does and reads what reached the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Static, so the tests can drive later lifecycle steps on the activity that start() built.
	 */
	static ActivityController<GameAct> controller;

	/** GameAct created, started, resumed and visible: the splash screen. */
	static GameAct start() {
		// A process starts once; the tests share one, so the overlays' flags start anew here.
		GameAct.isShowInput = GameAct.isShowChat = false;
		// The list is static, so calls from earlier tests would otherwise remain.
		glCalls.clear();
		// The three permissions are held from creation on.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(GameAct.class);
		return controller.create().start().resume().visible().get();
	}

	/** GameAct past its splash: "Skip>>" clicked. */
	static GameAct startGame() {
		GameAct act = start();
		// View id 1 is "Skip>>"; idling runs what the click posts.
		act.findViewById(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	/** The GameView's renderer, its surface created and sized as the GL host would. */
	static GameRenderer surface() {
		GameRenderer gr = GameView.mInstance.mGR;
		gr.onSurfaceCreated(gl(), null);
		// Tests expect exactly this size in resizeWindow(800, 480).
		gr.onSurfaceChanged(gl(), 800, 480);
		return gr;
	}

	/** The calls made on gl() since the start, other than glGetString. */
	static final List<String> glCalls = new ArrayList<>();

	/** A GL10 that answers each string with "" and only records the other calls. */
	static GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// String calls are answered but not recorded.
					if (method.getReturnType() == String.class)
						return "";
					glCalls.add(method.getName() + Arrays.toString(args));
					return null;
				});
	}

	/** The lines the engine stand-in has logged so far. */
	static List<String> engine() {
		return logs("gameapp");
	}

	/** The messages logged so far under tag. */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	/** Idles the main looper until the engine has logged line (the GL thread runs on its own). */
	static void awaitEngine(String line) throws InterruptedException {
		// Up to 100 tries, 50 ms apart (about 5 s), before failing with what did arrive.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (engine().contains(line))
				return;
			Thread.sleep(50);
		}
		fail("the engine never got " + line + "; it got " + engine());
	}
}
