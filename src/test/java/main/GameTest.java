package main;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.GameActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tool.Control;

/**
 * Starts the game the way Android does and plays it through its view: taps and drags in 560x320
 * coordinates, keys as Android key events; waits are bounded.
 */
@RunWith(J2meTestRunner.class)
public abstract class GameTest {

	protected ActivityController<GameActivity> controller;
	protected GameCanvas canvas;
	protected GameLogic logic;
	protected View view;

	protected void start() {
		// setup() takes the activity through create, start and resume and makes it visible, as
		// Android does before any input arrives.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		// The MIDlet sits in a private field of the activity, so it is read by reflection.
		GameMIDlet midlet = ReflectionHelpers.getField(controller.get(), "midlet");
		canvas = midlet.canvas;
		logic = canvas.logic;
		// Every touch and key below is dispatched to the focused view, the one the game listens
		// on.
		view = controller.get().getWindow().getDecorView().findFocus();
	}

	/** BOOT: start, answer the sound question, watch the intro with a finger down, touch to start. */
	protected void toMainMenu(boolean sound) {
		toMainMenu(sound, () -> {
		});
	}

	/**
	 * BOOT over a SEED: seed sets the game's progress fields while the sound question waits, and
	 * the first load writes them as the save and reads them back.
	 */
	protected void toMainMenu(boolean sound, Runnable seed) {
		start();
		waitFor("sound question", 5, () -> logic.gameState == 2);
		// Runs before the sound answer, because that answer starts the first load, which writes
		// these fields as the save.
		seed.run();
		// The left button (x 43) answers yes, the right one (x 517) no.
		tap(sound ? 43 : 517, 298);
		waitFor("menu intro", 10, () -> logic.gameState == 3);
		// With a finger held down the intro scrolls at paintMenuWordSpeedMax (see MenuTest), so it
		// ends well within the 30 s.
		press(280, 160);
		waitFor("title coming in", 30, () -> logic.gameState == 4);
		// Released before the next tap, so that tap is a fresh down and up.
		release(280, 160);
		waitFor("touch screen to start", 10, () -> logic.gameState == 5);
		tap(280, 160);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	/** From the main menu over a story save: "continue", then the story fighter, to the mission choice. */
	protected void continueToMissionChoice() {
		// The middle of the menu bar picks the current entry; over a story save the menu opens on
		// "continue".
		tap(280, 252);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		// The story fighter's cell.
		tap(82, 26);
		waitFor("choose mission", 5, () -> logic.gameState == 11);
	}

	@After
	public void stop() throws InterruptedException {
		// Null when the test failed before start().
		if (controller != null) {
			// Ends the activity in Android's order. Then the game's own thread is joined, at most
			// 5 s, so it is not left running into the next test.
			controller.pause().stop().destroy();
			Thread thread = ReflectionHelpers.getField(canvas, "thread");
			thread.join(5000);
		}
	}

	/** Waits in real time: Robolectric's clocks stand still unless a test moves them. */
	protected static void waitFor(String what, int seconds, BooleanSupplier condition) {
		// Polls every 20 ms and counts only the sleeps, so the real wait is at least the given
		// time. Example: 5 s allows at most 250 polls.
		for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
			assertTrue("timed out waiting for " + what, waited < seconds * 1000);
			sleep(20);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test, so callers need not declare InterruptedException.
			throw new AssertionError(e);
		}
	}

	private void touch(int action, int x, int y) {
		// Maps game coordinates (560x320) onto the view's pixels. Example: on a 1120x640 view,
		// (280, 160) lands at (560, 320).
		float sx = x * (float) view.getWidth() / 560, sy = y * (float) view.getHeight() / 320;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger down and up between two frames; returns once the game has read it. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The field is a byte, so it is compared with a boxed byte: an Integer 3 would never be
		// equal.
		waitFor("the tap read", 5,
				() -> ReflectionHelpers.getStaticField(Control.class, "pointDownState").equals((byte) 3));
		// One more frame, so the game has acted on the tap before the caller looks.
		frames(1);
	}

	protected void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void keyDown(int androidKey) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKey));
	}

	protected void keyUp(int androidKey) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKey));
	}

	/** A key pressed for a frame; returns once the game has read its release. */
	protected void key(int androidKey) {
		keyDown(androidKey);
		// Held for a frame, so the game's poll sees the press before the release.
		frames(1);
		keyUp(androidKey);
		waitFor("the key read", 5,
				() -> ReflectionHelpers.getStaticField(Control.class, "KeyUpState").equals(0));
		frames(1);
	}

	/** A pixel of the last drawn 560x320 screen. */
	protected int screenPixel(int x, int y) {
		Bitmap screen = ReflectionHelpers.getField(canvas, "screen");
		// Reads under the bitmap's lock, so a drawing that holds the same lock cannot change it
		// mid-read.
		synchronized (screen) {
			return screen.getPixel(x, y);
		}
	}

	/** A pixel of an image the game opens. */
	protected int assetPixel(String path, int x, int y) throws IOException {
		// Game paths start with "/"; assets are opened without it: "/logo/0.png" becomes
		// "logo/0.png".
		try (InputStream in = controller.get().getAssets().open(path.substring(1))) {
			return BitmapFactory.decodeStream(in).getPixel(x, y);
		}
	}

	/**
	 * The directions currently held; they stay held across calls until hold(0, 0).
	 */
	protected int heldX, heldY;

	/** Holds the arrow keys of a direction (-1, 0, 1 on each axis), letting go of the others. */
	protected void hold(int dx, int dy) {
		// Events are sent only on a change. The old key goes up before the new one goes down, so
		// left and right are never down together.
		if (dx != heldX) {
			if (heldX != 0) {
				keyUp(heldX < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			if (dx != 0) {
				keyDown(dx < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			heldX = dx;
		}
		if (dy != heldY) {
			if (heldY != 0) {
				keyUp(heldY < 0 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
			}
			if (dy != 0) {
				keyDown(dy < 0 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
			}
			heldY = dy;
		}
	}

	/** Holds the arrow keys that lead the player by (dx, dy), releasing within the given slack, for a frame. */
	protected void steer(int dx, int dy, int slackX, int slackY) {
		// A distance within the slack lets go on that axis. Example: dx 5 with slackX 6 gives 0;
		// dx -40 gives -1.
		hold(Math.abs(dx) <= slackX ? 0 : Integer.signum(dx), Math.abs(dy) <= slackY ? 0 : Integer.signum(dy));
		frames(1);
	}

	/** The living, shown enemy nearest to the player, boxes left out. */
	protected GameRole nearestEnemy() {
		GameRole player = logic.role.player, best = null;
		for (GameRole e : logic.role.enemyContainer) {
			// Distance is |dx| + |dy|. Empty slots, the dead, the hidden and types 9 and 11 are
			// skipped; null when nothing is left.
			if (e != null && !e.canBuild && !e.isDead && e.isDrawSprite && e.type != 9 && e.type != 11
					&& (best == null || Math.abs(e.x - player.x) + Math.abs(e.y - player.y) < Math.abs(best.x - player.x)
							+ Math.abs(best.y - player.y))) {
				best = e;
			}
		}
		return best;
	}

	/** Lets the game's loop run about n frames. */
	protected void frames(int n) {
		// A frame is taken as 110 ms. This only sleeps, so n is a rough count.
		sleep(110L * n);
	}
}
