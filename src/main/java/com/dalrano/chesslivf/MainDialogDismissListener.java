/*
 * Only plays the click sound when its dialog button is pressed; it changes no state.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainDialogDismissListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainDialogDismissListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
	}
}
