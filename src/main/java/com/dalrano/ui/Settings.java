/*
 * Keeps user preferences in static fields and writes each change straight back to
 * lgApp.preferences with commit. loadSettings copies the stored values in, so it must run before
 * the getters, or strings stay null and numbers stay zero. Each setter updates its field and its
 * key together, so the cached value and the stored one match. getLevel and getTimeLimit replace
 * out-of-range values with a default and save it.
 */
package com.dalrano.ui;

import android.content.SharedPreferences;

import com.dalrano.chesslivf.ModularCodec;
import com.dalrano.chesslivf.lgApp;

public final class Settings {

	private static String playerName, opponentName;
	private static int level;
	private static boolean playerPlaysWhite, player1White, soundOn,
			boardRotated, timedMode;
	private static String player1Name, player2Name;
	private static int timeLimit;
	/**
	 * Held in memory only: this class reads and writes no preference key for these two flags.
	 */
	public static boolean hintsOn = true, animationsOn = true;

	private static boolean oldPieces = true;
	/**
	 * Stored as an encoded string under HIGHSCORE and decoded in loadSettings.
	 */
	public static int highScore;

	public static void loadSettings() {

		playerName = lgApp.preferences.getString("ONENAME", "Player");
		opponentName = lgApp.preferences.getString("ONEOPPONENT", "Android");
		level = lgApp.preferences.getInt("ONELEVEL", 1);
		player1Name = lgApp.preferences.getString("TWOPLAYER1", "Player1");
		player2Name = lgApp.preferences.getString("TWOPLAYER2", "Player2");
		oldPieces = lgApp.preferences.getBoolean("OPTIONOLDPIECE", true);
		soundOn = lgApp.preferences.getBoolean("OPTIONSOUND", true);
		boardRotated = lgApp.preferences.getBoolean("OPTIONROTATO", false);
		timedMode = lgApp.preferences.getBoolean("OPTIONISINITTIME", false);
		timeLimit = lgApp.preferences.getInt("OPTIONTIME", 5);

		// Side choices are stored as 1 for white and 2 otherwise, so any stored value other than 1
		// reads as false.
		if (lgApp.preferences.getInt("ONEPIECES", 1) == 1) {
			playerPlaysWhite = true;
		} else {
			playerPlaysWhite = false;
		}
		if (lgApp.preferences.getInt("TWOPLAYER1ISWHITE", 1) == 1) {
			player1White = true;
		} else {
			player1White = false;
		}
		// A missing key gives 0. A stored value goes through ModularCodec.decrypt and then
		// Integer.parseInt, which throws NumberFormatException if the result is not a decimal
		// integer.
		String highScoreStr = lgApp.preferences.getString("HIGHSCORE", null);
		if (highScoreStr == null)
			highScore = 0;
		else
			highScore = Integer.parseInt(ModularCodec.decrypt(highScoreStr));

	}

	public static void setLevel(int level) {
		Settings.level = level;
		// commit writes synchronously on the calling thread, so every setter in this class blocks
		// until storage is written.
		lgApp.preferences.edit().putInt("ONELEVEL", level).commit();
	}

	public static void setPlayerName(String playerName) {
		Settings.playerName = playerName;
		lgApp.preferences.edit().putString("ONENAME", playerName).commit();
	}

	public static void setPlayerPlaysWhite(boolean playerPlaysWhite) {
		Settings.playerPlaysWhite = playerPlaysWhite;
		if (playerPlaysWhite)
			lgApp.preferences.edit().putInt("ONEPIECES", 1)
					.commit();
		else
			lgApp.preferences.edit().putInt("ONEPIECES", 2)
					.commit();
	}

	/**
	 * Gives callers the shared preferences directly, for keys that this class does not wrap.
	 */
	public static SharedPreferences getPrefs() {
		return lgApp.preferences;
	}

	public static void setTimeLimit(int timeLimit) {
		Settings.timeLimit = timeLimit;
		lgApp.preferences.edit().putInt("OPTIONTIME", timeLimit).commit();
	}

	public static void setOpponentName(String opponentName) {
		Settings.opponentName = opponentName;
		lgApp.preferences.edit().putString("ONEOPPONENT", opponentName)
				.commit();
	}

	public static void setPlayer1White(boolean player1White) {
		Settings.player1White = player1White;
		if (player1White)
			lgApp.preferences.edit()
					.putInt("TWOPLAYER1ISWHITE", 1).commit();
		else
			lgApp.preferences.edit()
					.putInt("TWOPLAYER1ISWHITE", 2).commit();
	}

	public static String getPlayerName() {
		return playerName;
	}

	public static void setPlayer1Name(String player1Name) {
		Settings.player1Name = player1Name;
		lgApp.preferences.edit().putString("TWOPLAYER1", player1Name).commit();
	}

	public static void setSoundOn(boolean soundOn) {
		Settings.soundOn = soundOn;
		lgApp.preferences.edit().putBoolean("OPTIONSOUND", soundOn).commit();
	}

	public static String getOpponentName() {
		return opponentName;
	}

	public static void setPlayer2Name(String player2Name) {
		Settings.player2Name = player2Name;
		lgApp.preferences.edit().putString("TWOPLAYER2", player2Name).commit();
	}

	public static void setBoardRotated(boolean boardRotated) {
		Settings.boardRotated = boardRotated;
		lgApp.preferences.edit().putBoolean("OPTIONROTATO", boardRotated)
				.commit();
	}

	public static int getLevel() {
		// Valid levels are 1 to 6. Any other value, such as 0 when loadSettings has not run, is
		// reset to 1 and saved.
		if (level <= 0 || level > 6)
			setLevel(1);
		return level;
	}

	public static void setTimedMode(boolean timedMode) {
		Settings.timedMode = timedMode;
		lgApp.preferences.edit().putBoolean("OPTIONISINITTIME", timedMode)
				.commit();
	}

	public static boolean getPlayerPlaysWhite() {
		return playerPlaysWhite;
	}

	public static String getPlayer1Name() {
		return player1Name;
	}

	public static boolean getPlayer1White() {
		return player1White;
	}

	public static String getPlayer2Name() {
		return player2Name;
	}

	public static boolean getSoundOn() {
		return soundOn;
	}

	public static boolean getOldPieces() {
		return oldPieces;
	}

	/**
	 * Flips the cached flag and saves the new value, so repeated calls alternate between true and
	 * false.
	 */
	public static void toggleOldPieces() {
		oldPieces = !oldPieces;
		lgApp.preferences.edit().putBoolean("OPTIONOLDPIECE", oldPieces)
				.commit();
	}

	public static boolean getBoardRotated() {
		return boardRotated;
	}

	public static boolean getTimedMode() {
		return timedMode;
	}

	public static int getTimeLimit() {
		// Only 5, 10, 15 and 30 are accepted: a stored 7, for example, is replaced with 5 and
		// written back.
		if (!(timeLimit == 5 || timeLimit == 10 || timeLimit == 15 || timeLimit == 30))
			setTimeLimit(5);

		return timeLimit;
	}
}
