/*
 * Opens the locator as an asset file descriptor and wraps it in one object that is both the Player
 * and its VolumeControl. States advance lazily: start prefetches and prefetch realizes, so a
 * caller may call start directly. The descriptor is used up on realize, and the MediaPlayer is
 * released on close.
 */
package javax.microedition.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.android.Util.AndroidUtil;

import java.io.IOException;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.media.control.VolumeControl;

/**
 * Makes players of the game's sound assets, on Android's MediaPlayer.
 */
public class Manager {

	/** A player of the asset at locator (its leading '/' dropped); the content type is left to Android. */
	public static Player createPlayer(String locator, String contentType) throws IOException {
		// openFd throws IOException when the asset is missing.
		return new AssetPlayer(GameActivity.getContextInstance().getAssets()
				.openFd(AndroidUtil.assetPath(locator)));
	}

	private static class AssetPlayer implements Player, VolumeControl {

		/**
		 * The two states Player does not declare; by value they come between CLOSED and
		 * PREFETCHED.
		 */
		private static final int UNREALIZED = 100;
		private static final int REALIZED = 200;

		private final MediaPlayer mediaPlayer = new MediaPlayer();
		private final AssetFileDescriptor asset;
		private int state = UNREALIZED;
		private int level = 100;

		AssetPlayer(AssetFileDescriptor asset) {
			this.asset = asset;
		}

		@Override
		public int getState() {
			return state;
		}

		@Override
		public void realize() {
			if (state == UNREALIZED) {
				// try-with-resources closes the descriptor right after setDataSource, so it serves
				// only once; the state check skips any later realize.
				try (AssetFileDescriptor source = asset) {
					mediaPlayer.setDataSource(source.getFileDescriptor(), source.getStartOffset(),
							source.getLength());
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				state = REALIZED;
			}
		}

		@Override
		public void prefetch() {
			realize();
			if (state == REALIZED) {
				try {
					mediaPlayer.prepare();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				state = PREFETCHED;
			}
		}

		@Override
		public void setLoopCount(int count) {
			// Only -1 loops for ever; any other count plays once.
			mediaPlayer.setLooping(count == -1);
		}

		@Override
		public void start() {
			prefetch();
			mediaPlayer.start();
			state = STARTED;
		}

		@Override
		public void stop() {
			if (state == STARTED) {
				// Pauses rather than stops, so the player stays prepared and the next start
				// resumes where it left off.
				mediaPlayer.pause();
				state = PREFETCHED;
			}
		}

		@Override
		public void close() {
			mediaPlayer.release();
			state = CLOSED;
		}

		@Override
		public Object getControl(String controlType) {
			// Only the exact string "VolumeControl" matches; any other name gives null.
			return "VolumeControl".equals(controlType) ? this : null;
		}

		@Override
		public int setLevel(int level) {
			// The level is clamped to 0..100: 150 becomes 100, volume 1.0; 50 becomes 0.5 on each
			// channel.
			this.level = Math.max(0, Math.min(100, level));
			mediaPlayer.setVolume(this.level / 100f, this.level / 100f);
			return this.level;
		}

		@Override
		public int getVolume() {
			return level;
		}
	}
}
