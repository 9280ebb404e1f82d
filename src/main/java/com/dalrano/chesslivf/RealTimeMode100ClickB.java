package com.dalrano.chesslivf;

import android.view.View;

/**
 * The menu's "cancel" button closes the menu.
 */
final class RealTimeMode100ClickB implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeMode100ClickB(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.setScreen(100);
	}
}
