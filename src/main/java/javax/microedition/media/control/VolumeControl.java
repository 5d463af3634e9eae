package javax.microedition.media.control;

/**
 * A player's volume, 0 to 100.
 */
public interface VolumeControl {

	/**
	 * Returns the level actually set, after any clamping.
	 */
	int setLevel(int level);

	int getVolume();
}
