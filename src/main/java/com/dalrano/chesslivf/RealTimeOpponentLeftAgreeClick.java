/*
 * Button handler for an online-game dialog that only plays the click sound; it changes no game or
 * server state here.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 841 Agree; nothing shows dialog 841.
 */
final class RealTimeOpponentLeftAgreeClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeOpponentLeftAgreeClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
