package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 820 YES: the game is given up as a run and the table is left.
 */
final class RealTimeSideChoiceDialogClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeSideChoiceDialogClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildResignRequest(true));
		activity.leaveGame();
	}
}
