/*
 * Plays the click sound for its dialog button; nothing else happens on the press.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainDialogCloseListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainDialogCloseListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
