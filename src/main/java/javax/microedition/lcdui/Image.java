/*
 * Wraps a decoded bitmap. Both factories decode through BitmapFactory and turn a null result into
 * an exception, so each Image holds a non-null bitmap that Graphics reads directly.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.Util.AndroidUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * MIDP image on an Android bitmap.
 */
public class Image {

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		// AndroidUtil drops a leading '/'; null means no such asset.
		InputStream in = AndroidUtil.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no such image: " + name);
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("not an image: " + name);
			}
			return new Image(bitmap);
		} finally {
			// The stream is closed whether decoding returns or throws.
			in.close();
		}
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		if (bitmap == null) {
			throw new IllegalArgumentException("not an image");
		}
		return new Image(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
