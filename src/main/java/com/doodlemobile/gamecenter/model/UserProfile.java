/*
 * Holds the player's profile in static fields shared across the process. The constructor reads the
 * user id, nickname, Facebook id and feature file name from a private preferences file, and
 * saveProfile writes exactly those four back. Level, XP, game info, submitted score and display
 * count live only in memory and are lost with the process. saveProfile needs the constructor to
 * have run first, because prefs is set only there.
 */
package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's game-center profile as the server last sent it. The constructor loads what saveProfile
 * stored.
 */
public final class UserProfile {
	private static SharedPreferences prefs;
	/**
	 * Each of these is null until it is read from preferences or set from a server reply.
	 */
	private static String userId, nickname, facebookId, featureFilename;
	private static String gameName, companyName, imageUri, marketUri;
	private static Long level, xp, nextXp, totalXp;
	private static long submittedScore;
	private static int displayCount;

	public UserProfile(Context context) {
		prefs = context.getSharedPreferences("dm_user_profile", Context.MODE_PRIVATE);
		userId = prefs.getString("user-id", null);
		nickname = prefs.getString("user-nickname", null);
		facebookId = prefs.getString("facebook-id", null);
		featureFilename = prefs.getString("feature-filename", null);
	}

	public static void saveProfile() {
		// In SharedPreferences, putString with a null value removes the key, so a cleared field
		// reads back as null after the next load.
		prefs.edit().putString("user-id", userId).putString("user-nickname", nickname)
				.putString("facebook-id", facebookId).putString("feature-filename", featureFilename).apply();
	}

	public static String getUserId() { return userId; }
	public static void setUserId(String id) { userId = id; }
	public static String getNickname() { return nickname; }
	public static void setNickname(String name) { nickname = name; }
	public static String getFacebookId() { return facebookId; }
	public static void setFacebookId(String id) { facebookId = id; }
	public static String getFeatureFilename() { return featureFilename; }
	public static void setFeatureFilename(String name) { featureFilename = name; }

	/**
	 * These setters keep the query reply's level and XP values in memory only; saveProfile does
	 * not store them.
	 */
	public static void setQueryUserLevel(Long value) { level = value; }
	public static void setQueryUserXp(Long value) { xp = value; }
	public static void setQueryUserNextXp(Long value) { nextXp = value; }
	public static void setQueryUserTotalXp(Long value) { totalXp = value; }

	/** The host game's name, picture and market link, as the session reply names them. */
	public static void setGameName(String value) { gameName = value; }
	public static void setCompanyName(String value) { companyName = value; }
	public static void setImageUri(String value) { imageUri = value; }
	public static void setMarketUri(String value) { marketUri = value; }
	/**
	 * These getters return the values given to setGameName, setImageUri and setMarketUri.
	 */
	public static String getName() { return gameName; }
	public static String getPicture() { return imageUri; }
	public static String getLink() { return marketUri; }

	public static void setSubmittedScore(long score) { submittedScore = score; }

	/** Counts the promotions shown. */
	public static void recordDisplay() { displayCount++; }

	/** True once the server has given this device a user id. */
	public static boolean isNetworkReady() { return userId != null; }
}
