package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 820 YES: the game is given up as a run, this player's colour resigns in the local game (so
 * the loss is counted and reported) and the table is left.
 */
final class RealTimeQuitConfirmClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeQuitConfirmClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildResignRequest(true));
		if (ServerRequests.playingWhite)
			activity.gameController.resignWhite();
		else
			activity.gameController.resignBlack();
		activity.leaveGame();
	}
}
