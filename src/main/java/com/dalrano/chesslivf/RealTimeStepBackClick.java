package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "back" button steps back one move in view; nothing is sent.
 */
final class RealTimeStepBackClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeStepBackClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.gameController.undoMove();
	}
}
