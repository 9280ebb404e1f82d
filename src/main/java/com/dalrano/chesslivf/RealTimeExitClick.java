package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 842 OK: the invitation was refused, so the table is left.
 */
final class RealTimeExitClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeExitClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.leaveGame();
	}
}
