/*
 * Button handler for an online-game dialog that only plays the click sound; it changes no game or
 * server state.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 840 Agree; nothing shows dialog 840.
 */
final class RealTimeAckDialogClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeAckDialogClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
