/*
 * Stand-in for the maker's analytics library (outside code): logs sessions, page views and events. Starting a
 * session also sets up the game-center settings (device info) and starts the session query once.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.util.Log;

public final class DoodleMobileAnaylise {
	private static final String TAG = "DoodleMobileAnaylise";

	public static void init(Activity activity) {
		DoodleMobileSettings.createInstance(activity);
		DoodleMobileSettings.setDeviceInfo(activity);
		DoodleMobile.startQueryId(activity);
		Log.i(TAG, "init " + activity.getClass().getSimpleName());
	}

	public static void startSession(Activity activity) {
		init(activity);
		Log.i(TAG, "session start");
	}

	public static void endSession() {
		Log.i(TAG, "session end");
	}

	public static void begin() {
		Log.i(TAG, "begin");
	}

	public static void stop() {
		Log.i(TAG, "stop");
	}

	public static void reportPageView(String page) {
		Log.i(TAG, "page view: " + page);
	}

	public static void reportEvent(String event, String label, int value) {
		Log.i(TAG, "event: " + event + " " + label + " " + value);
	}

	public static void logEvent(int type, String item, String action, Object where) {
		Log.i(TAG, "event " + type + ": " + item + " " + action + " at " + where);
	}
}
