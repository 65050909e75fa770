/*
 * Runs one head-image capture as three steps chained through onActivityResult. onCreate starts the
 * camera, and its bitmap is written to photo.png so a crop app can read it. doCrop then starts the
 * crop app, either directly or through a chooser. The cropped bitmap comes back to
 * onActivityResult and is written to head.png. mImageCaptureUri, set in onCreate, is shared by all
 * three steps. mListener must be set before the crop result arrives, or the head file is saved
 * with no one told.
 */
package cn.galtatro.AvatarGen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import city.glory.war.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the player's head image: a photo from the camera, cropped by a crop app (a chooser when
 * several can crop) and saved in the game's data folder; then the listener's onCompletion(1).
 * Cancelled at any step, it finishes without calling the listener.
 */
public class AvatarGenLibActivity extends Activity {
	/**
	 * Request codes, so onActivityResult can tell the camera's result from the crop app's.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	/**
	 * Resolved under the external storage directory; both photo.png and head.png live here.
	 */
	private static final String DATA_PATH = "galtatro_cos/res_data/";

	/**
	 * Static, so a caller can set it before the system creates this activity; every instance
	 * reports to whichever listener was set last.
	 */
	private static AvatarDoneListener mListener;
	private Uri mImageCaptureUri;

	public static void setAvatarDoneListener(AvatarDoneListener listener) {
		mListener = listener;
	}

	/** Where the head image is saved. */
	public static File getHeadFile() {
		return new File(Environment.getExternalStorageDirectory(), DATA_PATH + "head.png");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera is not given this URI; the photo arrives as the result's "data" bitmap, and
		// save writes it here.
		mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), DATA_PATH + "photo.png"));
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_FROM_CAMERA);
	}

	/**
	 * The camera and the crop app both hand back their picture as the "data" extra; each is saved,
	 * the photo for the crop app to read, the cropped one as the head image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent or a missing "data" bitmap is handled like a cancel, without a cast
		// on null.
		Bundle extras = data == null ? null : data.getExtras();
		Bitmap picture = extras == null ? null : (Bitmap) extras.getParcelable("data");
		if (resultCode != RESULT_OK || picture == null) {
			finish();
		} else if (requestCode == PICK_FROM_CAMERA) {
			// The crop app reads the photo from this file, so cropping starts only after the photo
			// is saved.
			if (save(picture, new File(mImageCaptureUri.getPath())))
				doCrop();
			else
				finish();
		} else if (requestCode == CROP_FROM_CAMERA) {
			// The listener hears only of a saved head; on a failed save the activity still cleans
			// up and finishes.
			if (save(picture, getHeadFile()) && mListener != null)
				mListener.onCompletion(1);
			// The photo is deleted whether or not the head was saved.
			new File(mImageCaptureUri.getPath()).delete();
			finish();
		}
	}

	private void doCrop() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		// With no app for the crop action, a toast is shown and the activity ends; the listener is
		// not called.
		if (list.isEmpty()) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// setType cleared the data, so the query matched on type alone; the photo's URI and its
		// type are now set together.
		intent.setDataAndType(mImageCaptureUri, "image/*");
		// Asks for a 128 by 128 square; return-data makes the crop come back as the "data" bitmap
		// that onActivityResult reads.
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);

		final List<CropOption> options = new ArrayList<CropOption>();
		for (ResolveInfo res : list) {
			CropOption co = new CropOption();
			co.title = pm.getApplicationLabel(res.activityInfo.applicationInfo);
			co.icon = pm.getApplicationIcon(res.activityInfo.applicationInfo);
			// Each option gets its own copy of the intent, with an explicit component, so it
			// starts only that app.
			co.appIntent = new Intent(intent);
			co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			options.add(co);
		}
		// With exactly one crop app, it starts at once and no chooser is shown.
		if (options.size() == 1) {
			startActivityForResult(options.get(0).appIntent, CROP_FROM_CAMERA);
			return;
		}

		ArrayAdapter<CropOption> adapter = new ArrayAdapter<CropOption>(this, R.layout.crop_selector, options) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.crop_selector, parent, false);
				CropOption co = getItem(position);
				((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(co.icon);
				((TextView) convertView.findViewById(R.id.tv_name)).setText(co.title);
				return convertView;
			}
		};
		new AlertDialog.Builder(this).setTitle("Choose Crop App")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// item is the clicked row's index, which matches the order of options.
						startActivityForResult(options.get(item).appIntent, CROP_FROM_CAMERA);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Dismissing the chooser by back or by touching outside ends the activity,
					// with no head saved.
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	private boolean save(Bitmap picture, File file) {
		// Creates the data folder if it is absent; if that fails, opening the stream throws and
		// false is returned.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			Log.e("cos", "saving " + file + " failed", e);
			return false;
		}
	}
}
