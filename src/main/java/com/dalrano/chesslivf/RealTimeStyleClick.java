package com.dalrano.chesslivf;

import android.view.View;

import com.dalrano.ui.Settings;

/**
 * The "style" button switches between the old and the new piece set, as in the local game.
 */
final class RealTimeStyleClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeStyleClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		Settings.toggleOldPieces();
		activity.chessBoard.redraw();
	}
}
