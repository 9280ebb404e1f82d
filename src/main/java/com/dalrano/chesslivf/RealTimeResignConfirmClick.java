package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 810 YES: the resignation is sent and this player's colour resigns in the local game.
 */
final class RealTimeResignConfirmClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeResignConfirmClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildResignRequest(false));
		if (ServerRequests.playingWhite)
			activity.gameController.resignWhite();
		else
			activity.gameController.resignBlack();
		activity.setScreen(100);
	}
}
