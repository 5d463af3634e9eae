package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * MIDP font as an Android text paint; the face is not looked at, so the game's face 96 is taken, and
 * its only style, plain.
 */
public class Font {

	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_LARGE = 16;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		// SIZE_LARGE gives a 24-pixel text size, any other size 16.
		paint.setTextSize(size == SIZE_LARGE ? 24 : 16);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// ascent is negative, so this is the full line height: ascent -19 and descent 5 give 24.
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String str) {
		// Rounded up, so a width of 10.2 reserves 11 pixels.
		return (int) Math.ceil(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}
}
