/*
 * Drives one Player for looping music: createMusic builds and prefetches it, and playMusic starts
 * it only when isOpen is set and the player is prefetched, otherwise stopping it. pauseMusic stops
 * it, and closeMusic releases it.
 */
package tool;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {

	public Player music = null;
	public VolumeControl vc = null;
	public boolean isOpen;
	public String musicStr;

	/**
	 * Stops and closes any current player, then creates a fresh one and prefetches it so playMusic
	 * can start it; failures are only logged.
	 */
	public void createMusic(String musicFileName) {
		pauseMusic();
		try {
			if (music != null) {
				music.close();
			}
			musicStr = musicFileName;
			music = Manager.createPlayer(musicFileName, "audio/mp3");
			if (music != null) {
				// Realize then prefetch brings the player to PREFETCHED, the only state playMusic
				// will start from.
				if (music.getState() != Player.CLOSED) {
					music.realize();
					music.prefetch();
				}
			}
			setVolume();
		} catch (Exception e) {
			System.out.println("create music error: "+" "+musicStr);
		}
	}

	public void setVolume() {
		if (music != null) {
			vc = (VolumeControl) music.getControl("VolumeControl");
			// Reapplies the current volume level.
			vc.setLevel(vc.getVolume());
		}
	}

	public void setVolume(int leavel) {
		if (music != null) {
			vc = (VolumeControl) music.getControl("VolumeControl");
			vc.setLevel(leavel);
		}
	}

	public void playMusic() {
		if (isOpen) {
			try {
				if (music != null && music.getState() == Player.PREFETCHED) {
					// A loop count of -1 repeats the track indefinitely.
					music.setLoopCount(-1);
					music.start();
				}
			} catch (Exception ex) {
			}
		} else {
			pauseMusic();
		}

	}

	public void pauseMusic() {
		try {
			if (music != null && music.getState() == Player.STARTED) {
				music.stop();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public void closeMusic() {
		if (music != null) {
			music.close();
			music = null;
			musicStr = null;
			System.gc();
		}
	}

	/**
	 * Rebuilds the player from musicStr but does not start it; after closeMusic music is null and
	 * nothing happens.
	 */
	public void musicPlay() {
		if (music != null && music.getState() != Player.STARTED && isOpen) {
			createMusic(musicStr);
		}
	}
}
