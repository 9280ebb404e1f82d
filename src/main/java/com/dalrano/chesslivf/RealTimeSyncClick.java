package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 812 YES: the draw offer is sent and the menu closes.
 */
final class RealTimeSyncClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeSyncClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildDrawRequest());
		activity.setScreen(100);
	}
}
