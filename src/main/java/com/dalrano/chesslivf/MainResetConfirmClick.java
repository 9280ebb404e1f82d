package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainResetConfirmClick implements DialogInterface.OnClickListener {
	final ActivityNewChessMain activity;

	MainResetConfirmClick(ActivityNewChessMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		// Clears the stored results of all six levels and refreshes the table.
		ActivityNewChessMain.resetStatistics(activity);
	}
}
