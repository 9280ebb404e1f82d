/*
 * Starts a long random game: sets maxTime to 300, sends a random-match request and clears pending
 * state. It then opens the game screen in random mode with opponent id and name set to KEYNOVALUE,
 * the marker PlayerInfo shows as random, and all scores at 0.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.content.Intent;

final class NewRandomGameLongListener implements
		DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	NewRandomGameLongListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ServerRequests.maxTime = 300;
		// Here the request goes out before the game screen opens, whereas the invite listeners
		// send theirs after startActivity.
		activity.sendRequest(ServerRequests.buildRandomRequest());
		activity.clearPending();

		Intent i = new Intent();
		i.setClassName("com.dalrano.chesslivf",
				"com.dalrano.chesslivf.ActivityRealTimeGame");
		i.putExtra("slag", "random");
		i.putExtra("oppid", "KEYNOVALUE");
		i.putExtra("opusername", "KEYNOVALUE");
		i.putExtra("opwinscore", "0");
		i.putExtra("opdrawscore", "0");
		i.putExtra("oplostscore", "0");
		activity.startActivity(i);
	}
}
