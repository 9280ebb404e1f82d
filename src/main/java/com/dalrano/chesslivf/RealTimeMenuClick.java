package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "end" button opens the menu (resign, offer draw, cancel).
 */
final class RealTimeMenuClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeMenuClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.setScreen(102);
	}
}
