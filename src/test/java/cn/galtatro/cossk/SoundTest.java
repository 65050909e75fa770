/*
 * Loads sound and music assets through GameRenderer and checks what reaches the shadowed sound
 * pool and the SoundManager's media player, including the missing-asset case.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Sound and music through SoundManager, named by asset path. */
public class SoundTest extends GameTest {
	/**
	 * Reads the renderer's mSM field by reflection to reach the SoundManager's media player.
	 */
	private static SoundManager soundManager(GameRenderer gr) throws Exception {
		Field f = GameRenderer.class.getDeclaredField("mSM");
		f.setAccessible(true);
		return (SoundManager) f.get(gr);
	}

	@Test
	public void soundPlaysAndMusicFollowsSoundAllow() throws Exception {
		GameAct act = startGame();
		GameRenderer gr = surface();
		long id = gr.loadSound("beep.ogg");
		assertTrue(id > 0);
		gr.playSound((int) id);
		// The shadow sound pool names played sounds by the asset's start offset, so the offset of
		// beep.ogg's descriptor identifies it.
		AssetFileDescriptor afd = act.getAssets().openFd("beep.ogg");
		afd.close();
		assertTrue(AssetSoundPoolShadow.last.wasPathPlayed("asset@" + afd.getStartOffset()));

		// Gives every source a 200 ms duration and no preparation delay, so the shadow player can
		// load the asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(200, 0));
		assertTrue(gr.loadMusic("beep.ogg"));
		MediaPlayer music = soundManager(gr).mMedPlayer;
		gr.setMusicLoop(true);
		gr.playMusic();
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());
		// Sound allow 0 pauses the music and 1 resumes it.
		gr.setSoundAllow(0);
		assertFalse(music.isPlaying());
		gr.setSoundAllow(1);
		assertTrue(music.isPlaying());
		gr.unloadMusic();
		assertNull(soundManager(gr).mMedPlayer);
	}

	@Test
	public void missingAssetsLoadNothing() throws Exception {
		startGame();
		GameRenderer gr = surface();
		assertEquals(-1, gr.loadSound("none.ogg"));
		assertFalse(gr.loadMusic("none.ogg"));
		assertNull(soundManager(gr).mMedPlayer);
	}
}
