package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "handsup" button: new board and clocks, then this player is ready and waits for the opponent.
 */
final class RealTimeHandsUpClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeHandsUpClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.resetBoard();
		ServerRequests.state = "handsup";
		ActivityRealTimeGame.send(activity, ServerRequests.buildHandsUpRequest());
		ActivityRealTimeGame.showWaiting(activity);
	}
}
