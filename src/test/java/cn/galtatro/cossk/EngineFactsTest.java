/*
 * Covers what the renderer works out for the engine: the size of a text texture, pixels read from
 * an image file, asset offsets, vibration and server URLs. GL calls are recorded by the proxy.
 * Texture uploads are seen through TexImageShadow.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Vibrator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Text texture, image loading and the facts the engine asks for. */
public class EngineFactsTest extends GameTest {
	/**
	 * The smallest power of two not below n: 37 gives 64, and anything up to 1 gives 1.
	 */
	private static int powerOfTwo(int n) {
		int p = 1;
		while (p < n)
			p *= 2;
		return p;
	}

	@Test
	public void textQuadUploadsPowerOfTwoAlphaBitmap() {
		startGame();
		assertTrue(surface().genTextQuad(7, "Hello\nWorld", 20));
		// Only the bind goes through gl(); the bitmap upload is read from TexImageShadow.
		assertEquals(List.of("glBindTexture[" + GL10.GL_TEXTURE_2D + ", 7]"), glCalls);

		Paint paint = new Paint();
		paint.setTextSize(20);
		paint.setTypeface(Typeface.MONOSPACE);
		// Each line's height is the rounded-up ascent plus the rounded-up descent; two lines of
		// text round 2 × lineHeight up to a power of two.
		int lineHeight = (int) Math.ceil(-paint.ascent()) + (int) Math.ceil(paint.descent());
		assertEquals(powerOfTwo((int) Math.ceil(paint.measureText("Hello"))), TexImageShadow.width);
		assertEquals(powerOfTwo(2 * lineHeight), TexImageShadow.height);
		assertEquals(Bitmap.Config.ALPHA_8, TexImageShadow.config);

		// Empty text still succeeds, and its width is 1, the value of powerOfTwo(0).
		assertTrue(surface().genTextQuad(8, "", 20));
		assertEquals(1, TexImageShadow.width);
	}

	@Test
	public void imageFileHandsPixelsToEngine() throws Exception {
		startGame();
		GameRenderer gr = surface();
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		// Row-major, 3 wide and 2 high; the engine gets the width, the height, then each pixel as
		// hex in the same order.
		int[] argb = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff, 0xff000000, 0xff808080 };
		image.setRGB(0, 0, 3, 2, argb, 0, 3);
		File png = File.createTempFile("three-by-two", ".png");
		ImageIO.write(image, "png", png);
		assertTrue(gr.nativeLoadImage(png.getPath()));
		assertTrue(engine().contains("onNativeImageLoaded(3, 2, ffff0000, ff00ff00, ff0000ff, ffffffff, ff000000, ff808080)"));

		assertFalse(gr.nativeLoadImage("/no/such.png"));
		assertTrue(ShadowLog.getLogsForTag("cos").stream().anyMatch(l -> l.msg.contains("/no/such.png")));
	}

	@Test
	public void assetOffsetsAndVibrator() throws Exception {
		GameAct act = startGame();
		GameRenderer gr = surface();
		// The renderer answers -1 for simhei.ttf.
		assertEquals(-1, gr.getAssetFileOffset("simhei.ttf"));
		AssetFileDescriptor afd = act.getAssets().openFd("beep.ogg");
		// The offset must equal the one the asset manager reports for the same file.
		afd.close();
		assertEquals(afd.getStartOffset(), gr.getAssetFileOffset("beep.ogg"));
		assertTrue(gr.checkVibrator());
		gr.vibrate(200);
		assertEquals(200, shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Every comma-separated server URL must use https.
		for (String url : gr.getServerUrls().split(","))
			assertTrue(url, url.startsWith("https://"));
	}
}
