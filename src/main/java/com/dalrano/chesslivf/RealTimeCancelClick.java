/*
 * Button handler for an online-game dialog that only plays the click sound; it changes no game or
 * server state.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 840 Disagree; nothing shows dialog 840.
 */
final class RealTimeCancelClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeCancelClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
