/*
 * Writes one FeatureScreenGame to a private app file with Java object serialization and reads it
 * back. load records the game's imageuri, and isOutdated compares it with the uri last marked by
 * markUpdated, so the order is load, show the new image, then markUpdated. Until a load succeeds,
 * isOutdated is false.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last featured game in a private file; tells whether its image is newer than the one shown.
 */
final class FeatureScreenStore {
	private static final String FILE = "dm_featurescreen.dat";
	private static String loadedUri = null;
	private static String updatedUri = null;

	static void save(Context context, FeatureScreenGame game) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE, Context.MODE_PRIVATE));
		try {
			out.writeObject(game);
		} finally {
			out.close();
		}
	}

	static FeatureScreenGame load(Context context) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE));
			try {
				FeatureScreenGame game = (FeatureScreenGame) in.readObject();
				loadedUri = game.imageuri;
				return game;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A missing file, a class mismatch or any stream error returns null and leaves
			// loadedUri as it was.
			return null;
		}
	}

	static boolean isOutdated() {
		return loadedUri != null && !loadedUri.equals(updatedUri);
	}

	static void markUpdated() {
		updatedUri = loadedUri;
	}
}
