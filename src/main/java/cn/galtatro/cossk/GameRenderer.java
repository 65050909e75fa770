/*
 * Connects a GLSurfaceView render loop to the native gameapp library. The first onSurfaceCreated
 * creates the SoundManager and passes the apk path, storage directories and language to native
 * code before initGame, then sets the static instance. onDrawFrame holds frames about 33 ms apart,
 * calls renderFrame, then forwards head-image and text-input flags that other threads set. The
 * remaining Java methods wrap SoundManager, draw text into GL textures, load images into pixel
 * arrays, query system services, or store values on GameAct and post a message to its handler.
 */
package cn.galtatro.cossk;

import android.app.Service;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Called last in the first onSurfaceCreated, after the paths and the language are set.
	 */
	public native void initGame();

	/**
	 * Compile-time switch that picks which URL set getServerUrls returns.
	 */
	public static final boolean LOCAL_SERVER = false;
	/**
	 * Null until the first onSurfaceCreated finishes; addTextField and openChatUI also assign it.
	 */
	public static GameRenderer instance;

	/**
	 * The GL10 from the first surface creation; genTextQuad binds through it, so it must run on
	 * the GL thread after creation.
	 */
	private GL10 mGL;
	private SoundManager mSM;
	/**
	 * Guards the setup so that a recreated surface does not build a second SoundManager or rerun
	 * initGame.
	 */
	private boolean mIsCreated = false;

	/**
	 * Written by other threads and read then cleared on the GL thread; volatile makes the writes
	 * visible there.
	 */
	public static volatile boolean changeUserHead = false;
	public static volatile boolean isInputText = false;
	/**
	 * Must be assigned before isInputText is set true, because onDrawFrame checks the flag and
	 * then reads this text.
	 */
	public static volatile String inputText = "";

	/**
	 * Sizes from the last genTextQuad call: text extent, then the power-of-two texture extent.
	 */
	private int mLastTextWidth;
	private int mLastTextHeight;
	private int mLastTTexWidth;
	private int mLastTTexHeight;

	static {
		// Loads the native library when the class initializes, before any native method can be
		// called.
		System.loadLibrary("gameapp");
	}
	/**
	 * Start of the previous frame; it is zero on the first frame, so dt is large and no sleep
	 * happens.
	 */
	long startTime;
	long endTime;
	public void onDrawFrame(GL10 gl) {
		endTime = System.currentTimeMillis();
		long dt = endTime - startTime;
		// Example: if 10 ms passed since the last frame started, it sleeps 23 ms, which caps the
		// rate near 30 frames per second.
		if(dt<33){
			try {
				Thread.sleep(33-dt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		startTime = System.currentTimeMillis();
		renderFrame();

		// The flag is cleared before the native call, so a flag set again during that call is
		// handled on the next frame and not lost.
		if (changeUserHead) {
			changeUserHead = false;
			setUserHead();
		}

		if (isInputText) {
			isInputText = false;
			setEditResult(inputText);
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		resizeWindow(width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!mIsCreated) {
			mIsCreated = true;
			mGL = gl;
			checkExtensions(gl);
			releaseGame();
			// Until this runs, every sound and music wrapper below only logs, and loadSound and
			// loadMusic return -1 and false.
			mSM = new SoundManager(GameView.mInstance.getContext());

			int lang = 0;

			// GameView.mInstance must already exist when the surface is created.
			ApplicationInfo ai = GameView.mInstance.getContext()
					.getApplicationInfo();
			setApkFile(ai.sourceDir);

			// A directory is passed to native code only when the platform returns one.
			File dir = GameView.mInstance.getContext().getFilesDir();
			if (dir != null)
				setFilesDir(dir.getPath());

			dir = GameView.mInstance.getContext().getCacheDir();
			if (dir != null)
				setCacheDir(dir.getPath());

			dir = Environment.getExternalStorageDirectory();
			if (dir != null)
				setSDCardDir(dir.getPath());

			if (GameAct.IS_CHINESE)
				lang = 1;
			else
				lang = 0;

			setLanguage(lang); // 0 for eng/us, 1 for chs/cn
			initGame();
			instance = this;
		}
	}

	private void checkExtensions(GL10 gl) {

		String ext = gl.glGetString(GL10.GL_EXTENSIONS);

		if (ext.contains("draw_texture"))
			; // glDrawTexOES
		if (ext.contains("vertex_buffer_object "))
			; // glBindBuffer

		ext = gl.glGetString(GL10.GL_RENDERER);
		if (ext.contains("PixelFlinger"))
			;
	}

	/**
	 * Returns the SoundManager's result, or -1 before the manager exists.
	 */
	public long loadSound(String resName) {
		if (mSM != null)
			return mSM.loadSound(resName);
		else
			Log.e("cos", "loadSound called with mSM equal null!");
		return -1;
	}

	public void playSound(int sndID) {
		if (mSM != null)
			mSM.playSound(sndID);
		else
			Log.e("cos", "playSound called with mSM equal null!");
	}

	public void stopSound(int sndID) {
		if (mSM != null)
			mSM.stopSound(sndID);
		else
			Log.e("cos", "stopSound called with mSM equal null!");
	}

	public void setFxPitch(int sndID, float fxPitch) {
		if (mSM != null)
			mSM.setFxPitch(sndID, fxPitch);
		else
			Log.e("cos", "setFxPitch called with mSM equal null!");
	}

	public void unloadSound(int sndID) {
		if (mSM != null)
			mSM.unloadSound(sndID);
		else
			Log.e("cos", "unloadSound called with mSM equal null!");
	}

	public boolean loadMusic(String resName) {
		if (mSM != null)
			return mSM.loadMusic(resName);
		else
			Log.e("cos", "loadMusic called with mSM equal null!");
		return false;
	}

	public void playMusic() {
		if (mSM != null)
			mSM.playMusic();
		else
			Log.e("cos", "playMusic called with mSM equal null!");
	}

	public void pauseMusic() {
		if (mSM != null)
			mSM.pauseMusic();
		else
			Log.e("cos", "pauseMusic called with mSM equal null!");
	}

	public void stopMusic() {
		if (mSM != null)
			mSM.stopMusic();
		else
			Log.e("cos", "stopMusic called with mSM equal null!");
	}

	/**
	 * Loop mode is ignored when no media player has been created.
	 */
	public void setMusicLoop(boolean isLoop) {
		if (mSM != null) {
			if (mSM.mMedPlayer != null)
				mSM.mMedPlayer.setLooping(isLoop);
		} else
			Log.e("cos", "setMusicLoop called with mSM equal null!");
	}

	public void unloadMusic() {
		if (mSM != null) {
			Log.d("cos", "unloadMusic called!");
			mSM.unloadMusic();
		} else
			Log.e("cos", "unloadMusic called with mSM equal null!");
	}

	/**
	 * Returns where the asset's data starts within the file its descriptor opens, or -1 when
	 * openFd throws, as it does for a missing or compressed asset.
	 */
	public long getAssetFileOffset(String assetFile) {
		long retOff = -1L;
		try {
			AssetFileDescriptor afd = GameView.mInstance.getContext()
					.getAssets().openFd(assetFile);
			retOff = afd.getStartOffset();
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retOff;
	}

	/**
	 * Splits the text on newlines and measures each line with white, anti-aliased monospace paint
	 * at fntSize. It then draws the lines into a power-of-two alpha bitmap, uploads it to texID
	 * and returns true. The text and texture sizes stay in the mLast fields. Example: two lines
	 * with an ascent of 19 and a descent of 5 give a height of 48, so the texture height is 64.
	 */
	public boolean genTextQuad(int texID, String textToDraw, float fntSize) {
		String[] strArr = textToDraw.split("\n");
		final int strLines = strArr.length;
		final int paddingH = 0;

		mLastTextHeight = 0;
		mLastTextWidth = 0;

		Paint textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(fntSize);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);
		// Paint reports ascent as a negative number, so it is negated; both values are rounded up
		// so glyphs are not clipped.
		final int ascent = (int) Math.ceil(-textPaint.ascent());
		final int descent = (int) Math.ceil(textPaint.descent());
		final int lh = ascent + descent;
		for (int sl = 0; sl < strLines; sl++) {
			int measuredTextWidth = (int) Math.ceil(textPaint
					.measureText(strArr[sl]));
			mLastTextHeight += lh + paddingH;

			// The width is that of the widest line; the height adds one line height per line.
			if (mLastTextWidth < measuredTextWidth)
				mLastTextWidth = measuredTextWidth;
		}

		// round texture sizes up to the next power of two
		mLastTTexWidth = mLastTextWidth;
		// Width 100 becomes 128 and 128 stays 128; 0 turns into 1, as the loop starts at 1.
		if (mLastTTexWidth == 0 || (mLastTTexWidth & (mLastTTexWidth - 1)) != 0) {
			int i = 1;
			while (i < mLastTTexWidth) {
				i *= 2;
			}
			mLastTTexWidth = i;
		}

		mLastTTexHeight = mLastTextHeight;
		// Same rounding as for the width, applied to the height.
		if (mLastTTexHeight == 0
				|| (mLastTTexHeight & (mLastTTexHeight - 1)) != 0) {
			int i = 1;
			while (i < mLastTTexHeight) {
				i *= 2;
			}
			mLastTTexHeight = i;
		}

		// ALPHA_8 keeps only coverage, so the texture carries alpha and the white colour does not
		// appear in it.
		Bitmap bitmap = Bitmap.createBitmap(mLastTTexWidth, mLastTTexHeight,
				Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);
		// Clears the padding beyond the text so the extra power-of-two area stays transparent.
		bitmap.eraseColor(Color.TRANSPARENT);

		for (int sl = 0; sl < strLines; sl++) {
			// Line n's baseline sits at ascent + n line heights, so lines step by lh, not ascent.
			canvas.drawText(strArr[sl], 0, (ascent + (lh + paddingH) * sl), textPaint);
		}

		mGL.glBindTexture(GL10.GL_TEXTURE_2D, texID);

		// The upload copies the pixels into GL, so the bitmap can be recycled right after it.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		bitmap = null;

		strArr = null;
		return true;
	}

	/**
	 * Runs GameAct.GameExit on a new thread that has its own Looper; Looper.loop then keeps that
	 * thread alive to process its messages.
	 */
	public void gameExit() {
		Thread action = new Thread() {
			public void run() {
				Looper.prepare();
				GameView.mGameAct.GameExit();
				Looper.loop();
			}
		};
		action.start();
	}
	
	public static boolean mSoundAllow = true;
	public static boolean mSoundPlaying = false;

	/**
	 * Music changes only on a transition: allowed to 0 pauses it and disallowed to nonzero plays
	 * it, so repeating the same value changes nothing.
	 */
	public void setSoundAllow(int soundAllow) {
		if (soundAllow == 0) {
			if (mSoundAllow) {
				this.pauseMusic();
				mSoundPlaying = false;
			}

			mSoundAllow = false;
		} else {
			if (!mSoundAllow) {
				this.playMusic();
				mSoundPlaying = true;
			}

			mSoundAllow = true;
		}
	}

	/**
	 * Uses reflection because hasVibrator is absent on old Android. It returns false when the
	 * class lookup or the invocation fails, true when the method is missing, and otherwise the
	 * method's answer.
	 */
	public boolean checkVibrator() {
		boolean result = false;

		Vibrator vib = (Vibrator) GameView.mInstance.getContext()
				.getSystemService(Service.VIBRATOR_SERVICE);

		Class<?> clazz = null;
		try {
			clazz = Class.forName("android.os.Vibrator");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if (clazz != null) {
			Method method = null;
			try {
				method = clazz.getDeclaredMethod("hasVibrator");
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			if (method == null) {
				// old android does not have this method and supports vibrator
				result = true;
			} else {
				Boolean ret = false;
				try {
					ret = (Boolean) method.invoke(vib, (Object[]) null);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				result = ret;
			}
		}

		return result;
	}

	public void vibrate(long milliseconds) {
		Log.d("cos", "vibrate " + milliseconds+" ms");
		Vibrator vib = (Vibrator) GameView.mInstance.getContext()
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	public void OFSubmitScore(String boardId, int score, String displayText) {

	}

	public void OFUnlockAchievement(String AchievementID) {

	}

	public void OFOpenLeaderboards() {

	}

	/**
	 * Indexed by the id given to OFIconClickCount; each entry is sent as a Flurry event name.
	 */
	private static final String[] iconName = { "背包", "英雄", "建筑", "排行榜",
			"每日任务", "活动", "小助手", "当前目标", "炼魂", "冷却", "天阶", "星图", "排阵",
			"任务", "公会", "公告", "充值", "邮件" };

	public void OFIconClickCount(int id) {
		// An id at or past the table's length is logged, not sent.
		if (id < iconName.length) {
			FlurryAgent.logEvent(iconName[id]);
		} else {
			Log.d("cos", "未加入记录");
		}
	}

	/**
	 * Decodes the file and copies its ARGB pixels row by row, with stride iw, into an int array
	 * for native code. It returns false when decoding fails.
	 */
	public boolean nativeLoadImage(String strImgFile) {
		boolean result = false;

		Bitmap bmpTemp = BitmapFactory.decodeFile(strImgFile);

		if (bmpTemp == null) {
			Log.e("cos", "nativeLoadImage failed to load image file!"
					+ strImgFile);
		} else {
			int iw = bmpTemp.getWidth();
			int ih = bmpTemp.getHeight();

			// Example: a 256 by 256 image needs 65536 ints.
			int[] tempData = new int[iw * ih];
			bmpTemp.getPixels(tempData, 0, iw, 0, 0, iw, ih);
			onNativeImageLoaded(iw, ih, tempData);
			tempData = null;
			bmpTemp.recycle();
			result = true;
		}

		return result;
	}

	/**
	 * The arguments are unused; this only posts UI_SHOW_INPUT to GameAct's handler.
	 */
	public void addTextField(String value, int type, int x, int y, int w, int h) {
		instance = this;
		GameAct.instance.mHandler.sendEmptyMessageDelayed(
				GameAct.UI_SHOW_INPUT, 0);
	}

	/**
	 * Titles are stored on GameAct before the message is posted, so the handler finds them already
	 * set.
	 */
	public void openChatUI(String chatTitle, String defaultInput) {
		instance = this;
		GameAct.chatTitle = chatTitle;
		GameAct.defaultInput = defaultInput;

		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_SHOW_CHAT,
				0);
	}

	/**
	 * Format is "enabled,Latitude,Longitude" from GameAct's static fields.
	 */
	public String getLocation() {
		return String.valueOf(GameAct.isEnableLocation)
				+ "," + GameAct.Latitude + "," + GameAct.Longitude;
	}

	/**
	 * A zero-delay message so the work runs on mHandler's thread, not the GL thread.
	 */
	public void openLocationSetting() {
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_LOCATION_SETTING,
				0);
	}

	public void openCamera() {
		GameAct.instance.mHandler
				.sendEmptyMessageDelayed(GameAct.UI_CAMERA, 0);
	}

	/**
	 * Returns three comma-separated URLs in a fixed order: Login, Protect, then image upload.
	 */
	public String getServerUrls() {
		String urls = "";

		if (LOCAL_SERVER) {
			urls = "http://192.168.1.5/XJudgeServer/Login,"
					+ "http://192.168.1.5/XJudgeServer/Protect,"
					+ "http://192.168.1.5/image/upload";
		} else {
			urls = "https://server.example:8000/XJudgeServer/Login,"
					+ "https://server.example:8000/XJudgeServer/Protect,"
					+ "https://server.example:8000/image/upload";
		}

		return urls;
	}

	public String getChannel() {
		return GameAct.channel;
	}

	public String getSubChannel() {
		return GameAct.subchannel;
	}
	
	public String getUUID(){
		return GameAct.UUID;
	}

	/**
	 * The URL is stored first because the handler reads it from GameAct.updateUrl.
	 */
	public void updateClient(String url) {
		GameAct.updateUrl = url;
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_DOWNLOAD,
				0);
	}

	/**
	 * As with updateClient, the URL is stored on GameAct before the message is posted.
	 */
	public void openWebView(String url) {
		GameAct.webviewUrl = url;
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_WEBBROWSER,
				0);
	}
	
	/**
	 * Values are stored on GameAct before UI_KORTSPAY so the handler finds them already set.
	 */
	public void payForEnGg(String productID,String orderID,String url,double payPrice,String payType){
		GameAct.instance.setProductID(productID);
		GameAct.instance.setOrderID(orderID);
		GameAct.instance.setGgurl(url);
		GameAct.instance.setPayPriceMAT(payPrice);
		GameAct.instance.setPayTypeMAT(payType);
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_KORTSPAY,0);
	}
	
	/**
	 * Posts a message and passes no data; the handler works from state already on GameAct.
	 */
	public void reSendPayForEnGg(){
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_KORGGRESEND,0);
	}
	
	public void mobileRegister(){
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_MOBILEAPPTRACKER_REGISTER,0);
	}
	
	public void mobilePurchase(){
		GameAct.instance.mHandler.sendEmptyMessageDelayed(GameAct.UI_MOBILEAPPTRACKER_PAY,0);
	}
	
	public native void payKorTsComplete(String textMsg);
	public native void payKorTsUnlock();
	
	public native void renderFrame();

	public native void setEditResult(String content);

	public native void OnMotionOver();

	public native void setUserHead();

	public native void setChatCancel();

	public native void sendChatMsg(String msg);

	public native void onKeyDown(int keyCode);

	public native void onTouchDown(int id, float x, float y, int uitype);

	public native void onTouchMove(int count, float[] oldXBuffer,
			float[] oldYBuffer, int[] uiTypeBuffer);

	public native void onTouchUp(int id, float x, float y, int uitype);

	public native void resizeWindow(int width, int height);

	public native void releaseGame();

	public native void onNativeImageLoaded(int width, int height, int[] pixels);

	public native void onResume();

	public native void onPause();

	public native void onStop();

	public native void setLanguage(int lang);

	public native void setApkFile(String apkDir);

	public native void setCacheDir(String cacheDir);

	public native void setFilesDir(String fileDir);

	public native void setSDCardDir(String sdcardDir);

	public native boolean sendGgMsg(String url,String orderId,String msg);
	
}
