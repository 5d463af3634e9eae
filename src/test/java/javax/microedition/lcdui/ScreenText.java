package javax.microedition.lcdui;

import org.robolectric.util.ReflectionHelpers;

/**
 * The text a canvas draws, in drawing order: the canvas's Graphics is swapped for this one, which
 * draws as before and also keeps every string and char. A shadow drawn one pixel below the same
 * text just before it is kept once.
 */
public class ScreenText extends Graphics {

	private final Canvas owner;
	private final StringBuilder text = new StringBuilder();
	private String last;
	private int lastX, lastY;

	private ScreenText(Canvas owner) {
		super(owner.screen);
		this.owner = owner;
	}

	/** Puts a recorder under the canvas: from its next paint on, what it draws is kept. */
	public static ScreenText install(Canvas canvas) {
		ScreenText recorder = new ScreenText(canvas);
		synchronized (canvas.screen) {
			// Swapped under the screen lock, so no paint runs while the field changes.
			ReflectionHelpers.setField(Canvas.class, canvas, "graphics", recorder);
		}
		return recorder;
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		super.drawString(str, x, y, anchor);
		// The same string at the same x, one pixel above the last, is text over its shadow: shadow
		// at y 51, text at 50, kept once.
		if (!(str.equals(last) && x == lastX && y == lastY - 1)) {
			text.append(str);
		}
		last = str;
		lastX = x;
		lastY = y;
	}

	/** Forgets what was drawn so far. */
	public void clear() {
		synchronized (owner.screen) {
			text.setLength(0);
			// Reset so the first string after a clear is never taken for text over a shadow.
			last = null;
		}
	}

	/** Everything drawn since the last clear, strings and chars run together. */
	public String text() {
		synchronized (owner.screen) {
			return text.toString();
		}
	}
}
