package cn.galtatro.cossk;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** The host's SoundPool also loads from an asset's descriptor, named "asset@<its offset>". */
@Implements(SoundPool.class)
public class AssetSoundPoolShadow extends ShadowSoundPool {
	/**
	 * The shadow that last loaded an asset, kept so tests can read what it loaded.
	 */
	static AssetSoundPoolShadow last;

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		last = this;
		// Using the offset in the name gives each asset packed in the file a distinct name.
		return load("asset@" + afd.getStartOffset(), priority);
	}
}
