/*
 * Plays the click sound and then finishes the main activity when its dialog button is pressed.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainExitListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainExitListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.finish();
	}
}
