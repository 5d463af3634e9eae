/*
 * Declares the player life cycle; states rise in value from CLOSED to STARTED.
 */
package javax.microedition.media;

/**
 * MIDP media player and its states.
 */
public interface Player {

	int CLOSED = 0;
	int PREFETCHED = 300;
	int STARTED = 400;

	int getState();

	void realize();

	void prefetch();

	void setLoopCount(int count);

	void start();

	void stop();

	void close();

	Object getControl(String controlType);
}
