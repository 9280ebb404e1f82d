package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "end" button opens the menu (resign, offer draw, cancel).
 */
final class RealTimeMode102Click implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeMode102Click(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.setScreen(102);
	}
}
