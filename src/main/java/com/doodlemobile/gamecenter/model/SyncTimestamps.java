/*
 * Writes the server's feature, all-data and head-icon change times as longs into a private
 * preferences file. prefs is set only by the constructor, so an instance must exist before any
 * setter is used, or put throws NullPointerException.
 */
package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the server's last change times (feature list, all data, head icon).
 */
public final class SyncTimestamps {
	private static SharedPreferences prefs;

	public SyncTimestamps(Context context) {
		prefs = context.getSharedPreferences("dm_timestamps", Context.MODE_PRIVATE);
	}

	public static void setFeatureTimestamp(long time) { put("feature-timestamp", time); }
	public static void setAllTimestamp(long time) { put("all-timestamp", time); }
	public static void setHeadIconTimestamp(long time) { put("user-headicon-timestamp", time); }

	private static void put(String key, long time) {
		// apply commits to memory at once and writes to disk in the background.
		prefs.edit().putLong(key, time).apply();
	}
}
