package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "change" button leaves the table for the lobby.
 */
final class RealTimeLeaveClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeLeaveClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.leaveGame();
	}
}
