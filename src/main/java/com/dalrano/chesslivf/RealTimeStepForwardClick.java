package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "forehead" button steps forward one move in view; nothing is sent.
 */
final class RealTimeStepForwardClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeStepForwardClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.gameController.redoMove();
	}
}
