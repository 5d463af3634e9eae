/*
 * Lazily creates one sound pool from "/soundPool", plays indices only while isOpen is set, and
 * nulls it on close so createSound can build it again.
 */
package tool;

import javax.microedition.media.SoundPoolManage;

public class SoundManage {

	private SoundPoolManage soundPool = null;
	public boolean isOpen;

	public void createSound(int length) {
		if (soundPool == null) {
			soundPool = new SoundPoolManage(length, "/soundPool");
		}
	}

	public void playerMusic(byte index) {
		if (soundPool != null && isOpen) {
			soundPool.play(index, soundPool.getVolume(), 0);
		}

	}

	public void closeMusic() {
		if (soundPool != null) {
			soundPool.close();
			soundPool = null;
		}

	}
}
