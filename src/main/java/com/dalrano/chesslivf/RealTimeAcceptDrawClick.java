/*
 * Accepting an offered draw plays the click sound, has the game controller accept the draw, and
 * sends a positive draw response.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class RealTimeAcceptDrawClick implements
		DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeAcceptDrawClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.gameController.acceptDraw();
		activity.sendPacket(ServerRequests.buildDrawResponse(true));
	}
}
