package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * MIDP display: the canvas made current is the one the game activity shows.
 */
public class Display {

	private static final Display display = new Display();

	/**
	 * One display for every MIDlet; the argument is not looked at.
	 */
	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public void setCurrent(Canvas canvas) {
		GameActivity.getInstance().show(canvas);
	}
}
