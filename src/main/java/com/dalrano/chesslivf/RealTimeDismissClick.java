/*
 * Dialog button handler that plays the click sound and then hands control to the activity's
 * leaveGame; nothing is sent from here first.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 831 NO: leave the table.
 */
final class RealTimeDismissClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeDismissClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.leaveGame();
	}
}
