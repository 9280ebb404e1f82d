package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "chessboard" button goes back from the chat screen to the board.
 */
final class RealTimeBoardClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeBoardClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		ServerRequests.unreadCount = 0;
		activity.setScreen(100);
	}
}
