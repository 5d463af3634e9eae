package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * MIDP canvas: paint draws on a 560x320 screen image, which an Android view shows scaled to fill
 * itself; the view's touches and keys come back in 560x320 coordinates and J2ME key codes.
 */
public abstract class Canvas {

	/**
	 * The fixed logical screen: every paint and every touch coordinate is in 560x320, whatever the
	 * view's size.
	 */
	static final int WIDTH = 560;
	static final int HEIGHT = 320;

	/**
	 * The screen image is also the lock shared by serviceRepaints and onDraw.
	 */
	final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Graphics graphics = new Graphics(screen);
	private boolean repaintAsked;
	final View view;

	public Canvas() {
		view = new View(GameActivity.getContextInstance()) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				// Locked so the view never shows a half-painted frame; the whole image is
				// stretched over the view, aspect not kept.
				synchronized (screen) {
					canvas.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// View pixels to the 560x320 space; max(…, 1) avoids dividing by zero before
				// layout. Example: x 540 on a 1080-wide view gives 280.
				int x = (int) (event.getX() * WIDTH / Math.max(getWidth(), 1));
				int y = (int) (event.getY() * HEIGHT / Math.max(getHeight(), 1));
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					pointerPressed(x, y);
					return true;
				case MotionEvent.ACTION_MOVE:
					pointerDragged(x, y);
					return true;
				case MotionEvent.ACTION_UP:
				// A cancelled gesture is reported as a release, so the game never keeps a pointer
				// held down.
				case MotionEvent.ACTION_CANCEL:
					pointerReleased(x, y);
					return true;
				default:
					return super.onTouchEvent(event);
				}
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				int code = keyCode(keyCode);
				// Keys with no J2ME code (0) go to the default handling, so the system still gets
				// them.
				if (code == 0) {
					return super.onKeyDown(keyCode, event);
				}
				keyPressed(code);
				return true;
			}

			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {
				int code = keyCode(keyCode);
				if (code == 0) {
					return super.onKeyUp(keyCode, event);
				}
				keyReleased(code);
				return true;
			}
		};
		// The view needs focus to get key events, in touch mode too.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	/** The J2ME code of an Android key: arrows and fire as game keys, menu and back as soft keys. */
	static int keyCode(int androidKey) {
		if (androidKey >= KeyEvent.KEYCODE_0 && androidKey <= KeyEvent.KEYCODE_9) {
			// Digit keys give their character codes: KEYCODE_5 gives '5', which is 53.
			return '0' + androidKey - KeyEvent.KEYCODE_0;
		}
		switch (androidKey) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		default:
			return 0;
		}
	}

	protected abstract void paint(Graphics g);

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public void setFullScreenMode(boolean mode) {
	}

	public final void repaint() {
		// Only marks the frame; nothing is painted until serviceRepaints runs.
		repaintAsked = true;
	}

	/** Runs the asked paint on the calling thread and returns once the screen image is drawn. */
	public final void serviceRepaints() {
		// Without a pending repaint this returns at once, so it can be called every tick.
		if (!repaintAsked) {
			return;
		}
		// Cleared before painting, so a repaint asked during paint gives another paint on the next
		// call.
		repaintAsked = false;
		synchronized (screen) {
			paint(graphics);
		}
		// postInvalidate works from any thread; the view redraws later from the screen image.
		view.postInvalidate();
	}
}
