/*
 * Draws everything on one Android canvas over the target bitmap, turning MIDP anchors into
 * top-left positions before each call. Shapes share one paint holding the colour, while text uses
 * the current font's own paint, recoloured for each string. The clip is a single saved layer above
 * the state saved at construction, so each setClip replaces the clip rather than narrowing it.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * MIDP drawing on an Android canvas: anchors, the eight region transforms, clip, colour and font.
 */
public class Graphics {

	/**
	 * Anchor bits are combined with OR. Horizontally HCENTER is tested before RIGHT; vertically
	 * VCENTER is tested before BOTTOM. LEFT and TOP add no offset, so an anchor without horizontal
	 * or vertical bits acts as LEFT or TOP.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	/** Not named by the game, but its literal anchors (65) use it. */
	private static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final int baseSave;
	private Font font = Font.getFont(0, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int color;

	Graphics(Bitmap target) {
		canvas = new android.graphics.Canvas(target);
		baseSave = canvas.save();
	}

	public void setColor(int rgb) {
		// Alpha bits of the argument are dropped: getColor returns 0xRRGGBB and every shape and
		// string is drawn opaque.
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public int getColor() {
		return color;
	}

	public void setClip(int x, int y, int width, int height) {
		// Returns to the unclipped state first; without it clipRect would intersect the old clip,
		// so clips could only shrink.
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint text = font.paint;
		// A Font's paint is shared by every Graphics using that Font, so its colour is set again
		// before each draw.
		text.setColor(0xFF000000 | color);
		Paint.FontMetricsInt metrics = text.getFontMetricsInt();
		int width = font.stringWidth(str);
		// With a width of 40, HCENTER moves x left by 20 and RIGHT moves it left by 40.
		x -= (anchor & HCENTER) != 0 ? width / 2 : (anchor & RIGHT) != 0 ? width : 0;
		// Android takes y as the baseline and ascent is negative. With ascent -15 and descent 4:
		// TOP gives y+15, BOTTOM gives y-4, and VCENTER gives y - (-11/2) = y+5. A BASELINE anchor
		// without BOTTOM or VCENTER leaves y unchanged.
		if ((anchor & BOTTOM) != 0) {
			y -= metrics.descent;
		} else if ((anchor & VCENTER) != 0) {
			y -= (metrics.ascent + metrics.descent) / 2;
		} else if ((anchor & BASELINE) == 0) {
			y -= metrics.ascent;
		}
		canvas.drawText(str, x, y, text);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor),
				anchorY(y, img.getHeight(), anchor), null);
	}

	/**
	 * Draws the region turned by a MIDP transform (TRANS_NONE 0 … TRANS_MIRROR_ROT90 7), the anchor
	 * placing the turned region.
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int anchor) {
		// Transforms 4 to 7 swap the axes, so the drawn box is height wide and width tall.
		boolean turned = transform >= 4;
		int w = turned ? height : width;
		int h = turned ? width : height;
		// where the region's own (px, py) lands: x' = a*px + b*py + c, y' = d*px + e*py + f
		float[] m;
		// Each row maps a region-local point. For transform 2, px 0 lands at width and px width at
		// 0, so the mirrored region still covers 0 to width. For transform 5, local (0,0) lands at
		// (height, 0).
		switch (transform) {
		case 1:
			m = new float[] { 1, 0, 0, 0, -1, height };
			break;
		case 2:
			m = new float[] { -1, 0, width, 0, 1, 0 };
			break;
		case 3:
			m = new float[] { -1, 0, width, 0, -1, height };
			break;
		case 4:
			m = new float[] { 0, 1, 0, 1, 0, 0 };
			break;
		case 5:
			m = new float[] { 0, -1, height, 1, 0, 0 };
			break;
		case 6:
			m = new float[] { 0, 1, 0, -1, 0, width };
			break;
		case 7:
			m = new float[] { 0, -1, height, -1, 0, width };
			break;
		default:
			m = new float[] { 1, 0, 0, 0, 1, 0 };
			break;
		}
		Matrix matrix = new Matrix();
		// The anchor is worked out with the turned size w by h and added to the translation, so it
		// places the turned box.
		matrix.setValues(new float[] { m[0], m[1], m[2] + anchorX(x_dest, w, anchor),
				m[3], m[4], m[5] + anchorY(y_dest, h, anchor), 0, 0, 1 });
		// Save and restore keep the matrix from leaking into later draws, while the clip stays in
		// force.
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(src.bitmap, new Rect(x_src, y_src, x_src + width, y_src + height),
				new RectF(0, 0, width, height), null);
		canvas.restore();
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** MIDP angles: degrees counter-clockwise from three o'clock. */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		// Android sweeps clockwise from three o'clock, so both angles are negated. A start of 90
		// with an arc of 90 becomes -90 and -90: from twelve o'clock back to nine o'clock, as MIDP
		// means.
		canvas.drawArc(x, y, x + width, y + height, -startAngle, -arcAngle, true, paint);
	}

	private static int anchorX(int x, int width, int anchor) {
		// Halves round toward zero: a width of 15 with HCENTER gives x-7.
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int anchorY(int y, int height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height : y;
	}
}
