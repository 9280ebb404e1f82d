package com.dalrano.chesslivf;

import android.view.View;

/**
 * A tap on the opponent panel shows the opponent's name and scores (852).
 */
final class RealTimeOpponentInfoClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeOpponentInfoClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.showDialog(852);
	}
}
