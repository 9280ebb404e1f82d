/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.doodlemobile.gamecenter.util;

import android.util.Log;

public final class DebugLog {
	public static void log(String msg) {
		Log.d("DoodleMobile", msg);
	}
}
