package cn.galtatro.cossk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.IOException;

/**
 * Plays the engine's sounds (SoundPool) and its one music track (MediaPlayer), each named by its
 * asset path; assets must be stored uncompressed.
 */
public class SoundManager {
	private Context mContext;
	/**
	 * Up to 8 streams can play at once.
	 */
	private SoundPool mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	// sound id -> id of the stream it last played on
	private SparseIntArray mStreams = new SparseIntArray();
	public MediaPlayer mMedPlayer;

	public SoundManager(Context context) {
		mContext = context;
	}

	public int loadSound(String resName) {
		try {
			// openFd throws for a compressed asset, and loadSound then returns -1.
			AssetFileDescriptor afd = mContext.getAssets().openFd(resName);
			int id = mSoundPool.load(afd, 1);
			afd.close();
			return id;
		} catch (IOException e) {
			Log.e("cos", "loadSound failed: " + resName, e);
			return -1;
		}
	}

	public void playSound(int sndID) {
		// Only the latest stream of each sound is kept. A sound played twice can then be stopped
		// or re-pitched only on its last stream.
		mStreams.put(sndID, mSoundPool.play(sndID, 1.0f, 1.0f, 0, 0, 1.0f));
	}

	public void stopSound(int sndID) {
		// A sound that was never played maps to stream 0.
		mSoundPool.stop(mStreams.get(sndID));
	}

	public void setFxPitch(int sndID, float fxPitch) {
		mSoundPool.setRate(mStreams.get(sndID), fxPitch);
	}

	public void unloadSound(int sndID) {
		mSoundPool.unload(sndID);
		mStreams.delete(sndID);
	}

	public boolean loadMusic(String resName) {
		// Any previous track is released first, so only one player ever exists.
		unloadMusic();
		try {
			AssetFileDescriptor afd = mContext.getAssets().openFd(resName);
			mMedPlayer = new MediaPlayer();
			mMedPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// This call is blocking, so the track is ready to start once it returns true.
			mMedPlayer.prepare();
			return true;
		} catch (IOException e) {
			Log.e("cos", "loadMusic failed: " + resName, e);
			// On failure the half-built player is released, and the field returns to null.
			unloadMusic();
			return false;
		}
	}

	public void playMusic() {
		if (mMedPlayer != null)
			mMedPlayer.start();
	}

	public void pauseMusic() {
		// Pausing happens only while the track is playing.
		if (mMedPlayer != null && mMedPlayer.isPlaying())
			mMedPlayer.pause();
	}

	/** Stops and rewinds, so that playMusic starts the track again from its beginning. */
	public void stopMusic() {
		pauseMusic();
		if (mMedPlayer != null)
			mMedPlayer.seekTo(0);
	}

	public void unloadMusic() {
		if (mMedPlayer != null) {
			mMedPlayer.release();
			// Nulling the field makes later calls on the music do nothing until loadMusic runs
			// again.
			mMedPlayer = null;
		}
	}
}
