package tool;

/**
 * The view onto the world: world coordinates to screen ones, kept inside the world, and the screen
 * offset of the view, which shakes the picture.
 */
public class Camera {
	public int CameraX, CameraY, CameraW, CameraH;
	public int CameraXInScreen, CameraYInScreen;
	public int WorldX, WorldY, WorldW, WorldH;
	public TGraphics tg;

	public void setWorld(int x, int y, int w, int h) {
		WorldX = x;
		WorldY = y;
		WorldW = w;
		WorldH = h;
	}

	public void setCameraSize(int w, int h) {
		CameraW = w;
		CameraH = h;
	}

	public void setCameraPosition(int x, int y) {
		CameraX = x;
		CameraY = y;
	}

	public void setCameraPositionInScreen(int x, int y) {
		CameraXInScreen = x;
		CameraYInScreen = y;
	}

	public void setGraphics(TGraphics tg) {
		this.tg = tg;
	}

	public int getX(int x) {
		// World to screen: camera at 100 shown at screen 0 draws world x 200 at x 100.
		return x - CameraX + CameraXInScreen;
	}

	public int getY(int y) {
		return y - CameraY + CameraYInScreen;
	}

	/**
	 * Moves the view, then keeps it inside the world; where the world is smaller than the view, its
	 * far edge wins, as the script's camera targets do.
	 */
	public void moveCamera(int dx, int dy) {
		// World 0..2000 with a 200-wide view keeps CameraX in 0..1800; the min is applied last, so
		// it wins.
		CameraX = Math.min(Math.max(CameraX + dx, WorldX), WorldX + WorldW - CameraW);
		CameraY = Math.min(Math.max(CameraY + dy, WorldY), WorldY + WorldH - CameraH);
	}

	/**
	 * Whether a region drawn by TGraphics.drawRegion at world (X, Y) with this transform overlaps
	 * the view.
	 */
	public boolean drawAble(int X, int Y, int w, int h, int trans) {
		// Transforms 4 to 7 swap width and height.
		int width = trans < 4 ? w : h;
		int height = trans < 4 ? h : w;
		// Same pivot rule as TGraphics.drawRegion, so the box tested is the box drawn.
		int left = X - TGraphics.pivotX(w, h, trans);
		int top = Y - TGraphics.pivotY(w, h, trans);
		return Util.crashAble(left, top, left + width, top + height,
				CameraX, CameraY, CameraX + CameraW, CameraY + CameraH);
	}
}
