/*
 * Click listener held by the real-time main activity; each click asks that activity, fixed at
 * construction, to show one of its dialogs.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class OpenScoreDialogListener implements View.OnClickListener {
	final ActivityRealTimeMain activity;

	OpenScoreDialogListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	/**
	 * Plays the click sound before showing dialog 123458.
	 */
	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.showDialog(123458);
	}
}
