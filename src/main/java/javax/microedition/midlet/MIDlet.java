package javax.microedition.midlet;

import javax.microedition.lcdui.GameActivity;

/**
 * MIDP application: the game activity creates it and hands it the activity's life cycle.
 */
public abstract class MIDlet {

	/** The activity that created this MIDlet. */
	private final GameActivity activity = GameActivity.getInstance();

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** The MIDlet is done: its activity finishes. */
	public final void notifyDestroyed() {
		// finish has to run on the UI thread, whichever thread calls this.
		activity.runOnUiThread(activity::finish);
	}
}
