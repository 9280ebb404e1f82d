/*
 * A dialog button handler for the menu activity whose only effect is the click sound.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainDialogNoopListener implements DialogInterface.OnClickListener {
	final ActivityNewChessMain activity;

	MainDialogNoopListener(ActivityNewChessMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		// Nothing else: the dialog dismisses itself.
	}
}
