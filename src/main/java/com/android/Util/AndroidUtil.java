package com.android.Util;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.GameActivity;

/**
 * The J2ME layer's resource access: the game's absolute resource paths are the app's assets.
 */
public class AndroidUtil {

	/**
	 * Opens the asset at path, its leading '/' dropped; null when there is no such asset, as with
	 * Class.getResourceAsStream.
	 */
	public static InputStream getResourceAsStream(String path) {
		// Assets are opened by relative path, so '/res/a.png' is looked up as 'res/a.png'.
		try {
			return GameActivity.getContextInstance().getAssets().open(assetPath(path));
		} catch (IOException e) {
			// A missing asset makes open throw; null keeps the callers' not-found checks working.
			return null;
		}
	}

	/**
	 * Drops one leading '/' and leaves other paths as they are: '/snd/1' gives 'snd/1'.
	 */
	public static String assetPath(String path) {
		return path.startsWith("/") ? path.substring(1) : path;
	}
}
