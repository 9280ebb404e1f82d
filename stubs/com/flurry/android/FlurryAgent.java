/*
 * Stand-in for the Flurry analytics library (outside code): logs the session and events only.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end: " + context.getClass().getSimpleName());
	}

	/** Logs an event. */
	public static void logEvent(String event) {
		Log.i("FlurryAgent", "event: " + event);
	}
}
