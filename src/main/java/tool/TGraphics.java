package tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's drawing on top of Graphics: images turned by a transform, regions turned about their
 * own (x, y), and drawing at world coordinates through the camera.
 */
public class TGraphics {
	public Graphics g;
	private Camera camera;

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void setCamera(Camera c) {
		camera = c;
	}

	/** The image turned by trans, the anchor placing the turned image. */
	public void drawImage(Image img, int x, int y, int trans, int anchor) {
		// The whole image as one region.
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), trans, x, y, anchor);
	}

	/**
	 * The region turned about (x, y), where its top-left lands untransformed: a mirrored region
	 * reaches left of x, a flipped one above y.
	 */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int trans, int x, int y) {
		// Shifts the turned box by its reach: a 20-wide region mirrored (2) at x 100 covers 80 to
		// 100.
		g.drawRegion(img, sx, sy, w, h, trans, x - pivotX(w, h, trans), y - pivotY(w, h, trans),
				Graphics.TOP | Graphics.LEFT);
	}

	public void drawImageInCamera(Image img, int x, int y, int trans, int anchor) {
		drawImage(img, camera.getX(x), camera.getY(y), trans, anchor);
	}

	/** A region at world (x, y), left out when it lies outside the view. */
	public void drawImageInCamera(Image img, int sx, int sy, int w, int h, int trans, int x,
			int y, int anchor) {
		int width = trans < 4 ? w : h;
		int height = trans < 4 ? h : w;
		// Tested against the view's size, not the screen's: past CameraW nothing is drawn, even
		// where the screen goes on.
		int left = camera.getX(x) - ((anchor & Graphics.HCENTER) != 0 ? width / 2
				: (anchor & Graphics.RIGHT) != 0 ? width : 0);
		int top = camera.getY(y) - ((anchor & Graphics.VCENTER) != 0 ? height / 2
				: (anchor & Graphics.BOTTOM) != 0 ? height : 0);
		if (Util.crashAble(left, top, left + width, top + height, 0, 0, camera.CameraW,
				camera.CameraH)) {
			g.drawRegion(img, sx, sy, w, h, trans, left, top, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** How far left of the pivot a region turned by trans reaches. */
	static int pivotX(int w, int h, int trans) {
		// Transforms 2 and 3 mirror, reaching w to the left; 5 and 7, once turned, reach h.
		switch (trans) {
		case 2:
		case 3:
			return w;
		case 5:
		case 7:
			return h;
		default:
			return 0;
		}
	}

	/** How far above the pivot a region turned by trans reaches. */
	static int pivotY(int w, int h, int trans) {
		switch (trans) {
		case 1:
		case 3:
			return h;
		case 6:
		case 7:
			return w;
		default:
			return 0;
		}
	}
}
