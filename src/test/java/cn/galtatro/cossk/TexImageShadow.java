package cn.galtatro.cossk;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's GLUtils: remembers the size and config of the last bitmap uploaded to a texture. */
@Implements(GLUtils.class)
public class TexImageShadow {
	static int width;
	static int height;
	static Bitmap.Config config;

	/**
	 * Uploads nothing; these statics keep the last call's values across tests until the next
	 * upload.
	 */
	@Implementation
	protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		config = bitmap.getConfig();
	}
}
