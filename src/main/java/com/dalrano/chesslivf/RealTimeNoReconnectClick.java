/*
 * After the click sound, the activity's leaveGame runs. Unlike the YES button of dialog 830, this
 * button does not try a new connection.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 830 NO: leave the table.
 */
final class RealTimeNoReconnectClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeNoReconnectClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.leaveGame();
	}
}
