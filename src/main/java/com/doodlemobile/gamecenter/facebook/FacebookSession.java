package com.doodlemobile.gamecenter.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Puts a saved Facebook session (token and expiry) back into the Facebook object; nothing when none is saved.
 */
public final class FacebookSession {
	public static boolean restore(Facebook facebook, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		if (token != null) {
			facebook.setAccessToken(token);
			facebook.setAccessExpires(prefs.getLong("expires_in", 0));
		}
		return facebook.isSessionValid();
	}
}
