package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 812 YES: the draw offer is sent and the menu closes.
 */
final class RealTimeOfferDrawConfirmClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeOfferDrawConfirmClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildDrawRequest());
		activity.setScreen(100);
	}
}
