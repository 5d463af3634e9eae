package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import main.J2meTestRunner;
import tool.Camera;
import tool.Sprite;
import tool.TGraphics;

/** Sprite modules drawn through the camera and TGraphics, checked on the drawn pixels. */
@RunWith(J2meTestRunner.class)
public class SpriteDrawTest {

	/**
	 * Drawn into its own bitmap, so pixels can be read back.
	 */
	private final Bitmap screen = Bitmap.createBitmap(560, 320, Bitmap.Config.ARGB_8888);
	private final Camera camera = new Camera();
	private final Sprite sprite = new Sprite();

	@Before
	public void setUp() {
		// a 20x10 module, red on its left half and blue on its right
		Bitmap module = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				module.setPixel(x, y, x < 10 ? Color.RED : Color.BLUE);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		module.compress(Bitmap.CompressFormat.PNG, 100, png);
		sprite.image = new Image[] { Image.createImage(png.toByteArray(), 0, png.size()) };
		sprite.modules = new short[][] { { 0, 0, 0, 20, 10 } };

		TGraphics tg = new TGraphics();
		tg.setGraphics(new Graphics(screen));
		camera.setWorld(0, 0, 2000, 320);
		camera.setCameraSize(200, 320);
		// Camera x 100 shown at screen 0: world x 200 draws at screen x 100.
		camera.setCameraPosition(100, 0);
		camera.setGraphics(tg);
		tg.setCamera(camera);
	}

	@Test
	public void facingLeftMirrorsAboutTheSpriteX() {
		// the sprite stands at world x 200, screen x 100; its module starts 5 to the front
		sprite.drawModule(camera, 0, 0, 200, 5, 50, true);
		// Here the module covers screen x 105 to 125, red half first.
		assertEquals(Color.RED, screen.getPixel(107, 55));
		assertEquals(Color.BLUE, screen.getPixel(122, 55));

		sprite.drawModule(camera, 0, 0, 200, 5, 50, false);
		// The other way it is mirrored into 75 to 95, red half nearer the sprite.
		assertEquals(Color.RED, screen.getPixel(92, 55));
		assertEquals(Color.BLUE, screen.getPixel(77, 55));
		// Screen x 100 lies between the two draws, so it stays empty.
		assertEquals(0, screen.getPixel(100, 55));
	}

	@Test
	public void aModuleOutsideTheCameraIsNotDrawn() {
		// world x 320 is past the camera's right edge (300) but still on the 560-wide screen
		sprite.drawModule(camera, 0, 0, 320, 0, 50, true);
		// World x 320 draws at screen 220, past the 200-wide view, so the pixel stays empty.
		assertEquals(0, screen.getPixel(230, 55));

		// The picture moves down 6; world x 280 draws at screen 180, inside the view.
		camera.CameraYInScreen = 6;
		sprite.drawModule(camera, 0, 0, 280, 0, 50, true);
		assertEquals(Color.RED, screen.getPixel(182, 56 + 6 - 1));
		assertEquals(0, screen.getPixel(182, 55 - 1));
	}
}
