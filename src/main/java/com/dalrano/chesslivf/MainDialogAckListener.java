/*
 * Plays the click sound when its dialog button is pressed and takes no other action.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainDialogAckListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainDialogAckListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
