package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import main.GameMIDlet;

/**
 * The launcher activity: it creates the game's MIDlet, shows its current canvas and hands the
 * activity's pause, resume and destroy to the MIDlet and the canvas.
 */
public class GameActivity extends Activity {

	private static GameActivity instance;
	private GameMIDlet midlet;
	private Canvas current;

	public static GameActivity getInstance() {
		return instance;
	}

	public static Context getContextInstance() {
		return instance;
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the MIDlet is made, since MIDlet's field initializer reads getInstance.
		instance = this;
		midlet = new GameMIDlet();
	}

	void show(Canvas canvas) {
		current = canvas;
		setContentView(canvas.view);
		// Focus goes to the new view so key events reach the current canvas.
		canvas.view.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// startApp runs on every resume, the first one included, so it has to cope with being
		// called again.
		midlet.startApp();
		// Null until the game makes a canvas current.
		if (current != null) {
			current.showNotify();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		midlet.pauseApp();
		if (current != null) {
			current.hideNotify();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		midlet.destroyApp(true);
	}
}
