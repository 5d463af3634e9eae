/*
 * MIDlet entry point: the constructor shows a full-screen GameCanvas, pausing sets its gamePause
 * flag, and destroying calls quitGame before notifyDestroyed.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet{
	Display display;
	GameCanvas canvas=new GameCanvas(this);
	public GameMIDlet(){
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);
	}

	@Override
	public void startApp() {
		
	}

	@Override
	public void pauseApp() {
		if (canvas!=null) {
			canvas.gamePause=true;
		}
	}

	@Override
	public void destroyApp(boolean unconditional) {
		if (canvas!=null) {
			canvas.quitGame();
		}
		notifyDestroyed();
	}

}
