package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "home" button: during a game it asks first (820), as the back key does; otherwise it leaves.
 */
final class RealTimeHomeClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeHomeClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		if (ServerRequests.state.equals("chessing")) {
			activity.showDialog(820);
		} else {
			activity.leaveGame();
		}
	}
}
