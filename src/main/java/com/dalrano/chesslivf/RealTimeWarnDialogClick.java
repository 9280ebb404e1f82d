package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Closes the simple dialogs; only the click sound plays.
 */
final class RealTimeWarnDialogClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeWarnDialogClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
