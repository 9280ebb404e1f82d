package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "chessboard" button goes back from the chat screen to the board.
 */
final class RealTimeMode100Click implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeMode100Click(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		ServerRequests.unreadCount = 0;
		activity.setScreen(100);
	}
}
