/*
 * Drives the avatar flow end to end. The renderer asks for the camera, and the started intent is
 * used to build AvatarGenLibActivity. Results are then fed back by hand: first the camera's, then
 * the chosen crop app's. The tests check the head file, that the activity is finishing, and
 * whether the engine heard setUserHead.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import city.glory.war.R;
import cn.galtatro.AvatarGen.AvatarGenLibActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Photo, crop, save, and the engine told. */
public class AvatarTest extends GameTest {
	/**
	 * openCamera starts the activity through the main looper, so the looper is idled before the
	 * intent is read; setup runs the activity through onCreate, which asks for the camera.
	 */
	private static AvatarGenLibActivity openCamera(GameAct act) {
		GameView.mInstance.mGR.openCamera();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(act).getNextStartedActivity();
		return Robolectric.buildActivity(AvatarGenLibActivity.class, started).setup().get();
	}

	/**
	 * Matches the action and type that doCrop queries; nonLocalizedLabel is the label that
	 * getApplicationLabel returns, shown in the chooser's tv_name.
	 */
	private static void addCropApp(Activity act, String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Crop";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		shadowOf(act.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setType("image/*"), info);
	}

	@Test
	public void photoCroppedSavedAndEngineTold() throws Exception {
		GameAct act = startGame();
		GameRenderer gr = surface();
		AvatarGenLibActivity avatar = openCamera(act);
		ShadowActivity.IntentForResult camera = shadowOf(avatar).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Registered before the camera result is delivered, because doCrop queries for crop apps
		// only then; two apps make it show the chooser.
		addCropApp(act, "one.crop", "One");
		addCropApp(act, "two.crop", "Two");
		// An 8 by 8 bitmap as the "data" extra; the same intent later serves as the crop app's
		// result.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(avatar).receiveResult(camera.intent, Activity.RESULT_OK, photo);

		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter rows = chooser.getListView().getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Two", ((TextView) rows.getView(1, null, chooser.getListView()).findViewById(R.id.tv_name)).getText().toString());
		// Row 1 is the second option, two.crop, so its explicit intent is the one started.
		shadowOf(chooser).clickOnItem(1);
		Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
		assertEquals("two.crop", crop.getComponent().getPackageName());

		shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, photo);
		assertTrue(AvatarGenLibActivity.getHeadFile().length() > 0);
		assertTrue(avatar.isFinishing());
		// The head change reaches the renderer after a delay; the loop then polls changeUserHead,
		// at most 60 rounds of 50 ms, idling the main looper, before a frame lets the engine see
		// it.
		Thread.sleep(2000);
		for (int i = 0; i < 60 && !GameRenderer.changeUserHead; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		gr.onDrawFrame(gl());
		assertTrue(engine().contains("setUserHead()"));
	}

	@Test
	public void cancelledPhotoFinishesWithoutHead() throws Exception {
		GameAct act = startGame();
		GameRenderer gr = surface();
		AvatarGenLibActivity avatar = openCamera(act);
		// A cancelled camera result with null data takes the null-safe path in onActivityResult.
		shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(avatar.isFinishing());
		assertFalse(AvatarGenLibActivity.getHeadFile().exists());
		// Waits past the 2000 ms used in the first test, so a delayed head change would already
		// have reached the frame.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		gr.onDrawFrame(gl());
		assertFalse(engine().contains("setUserHead()"));
	}
}
