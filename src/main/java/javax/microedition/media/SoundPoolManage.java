/*
 * Loads every numbered clip into one SoundPool at construction, keeping each id at its clip index.
 * play looks the index up and plays that clip at the same left and right volume.
 */
package javax.microedition.media;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.android.Util.AndroidUtil;

import java.io.IOException;

import javax.microedition.lcdui.GameActivity;

/**
 * The game's sound effects on Android's SoundPool: clips dir/0.mp3 … dir/(length-1).mp3.
 */
public class SoundPoolManage {

	private final SoundPool soundPool;
	private final int[] soundIds;

	public SoundPoolManage(int length, String dir) {
		// At most four clips sound at once.
		soundPool = new SoundPool.Builder().setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
		soundIds = new int[length];
		for (int i = 0; i < length; i++) {
			try (AssetFileDescriptor clip = GameActivity.getContextInstance().getAssets()
					.openFd(AndroidUtil.assetPath(dir) + "/" + i + ".mp3")) {
				// A clip that fails to open keeps id 0 and only a line is printed; construction
				// goes on.
				soundIds[i] = soundPool.load(clip, 1);
			} catch (IOException e) {
				System.out.println("no sound clip " + dir + "/" + i);
			}
		}
	}

	public float getVolume() {
		return 1f;
	}

	public void play(int index, float volume, int loop) {
		// loop goes straight to SoundPool: 0 plays once and -1 loops for ever. An index outside
		// 0..length-1 throws.
		soundPool.play(soundIds[index], volume, volume, 1, loop, 1f);
	}

	public void close() {
		soundPool.release();
	}
}
