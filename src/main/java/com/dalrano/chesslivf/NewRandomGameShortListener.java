/*
 * Starts a short random game: sets maxTime to 120, sends a random-match request and clears pending
 * state. It then opens the game screen in random mode with opponent id and name set to KEYNOVALUE
 * and scores of 0.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.content.Intent;

final class NewRandomGameShortListener implements
		DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	NewRandomGameShortListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ServerRequests.maxTime = 120;
		// The request is sent first, before pending state is cleared and the game screen is
		// started.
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
