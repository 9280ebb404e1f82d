/*
 * Returns the online game to screen 100, the board, which the board button also selects; the click
 * sound plays first.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * The menu's "cancel" button closes the menu.
 */
final class RealTimeMenuCancelClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeMenuCancelClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.setScreen(100);
	}
}
