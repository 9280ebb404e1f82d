/*
 * Plays the click sound and finishes the new-game activity when its dialog button is pressed.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class NewGameExitListener implements DialogInterface.OnClickListener {
	final ActivityNewChessGame activity;

	NewGameExitListener(ActivityNewChessGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.finish();
	}
}
