/*
 * Chains dialog 831's YES into dialog 832, whose OK button then leaves the table. Nothing is sent
 * and no connection is started from this handler.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 831 YES: the game cannot be resumed, which 832 says.
 */
final class RealTimeShowDisconnectedClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeShowDisconnectedClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.showDialog(832);
	}
}
