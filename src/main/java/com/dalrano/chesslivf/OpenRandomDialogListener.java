/*
 * Click listener held by the real-time main activity; each click asks that activity, fixed at
 * construction, to show one of its dialogs.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class OpenRandomDialogListener implements View.OnClickListener {
	final ActivityRealTimeMain activity;

	OpenRandomDialogListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	/**
	 * Plays the click sound before showing dialog 123456.
	 */
	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.showDialog(123456);
	}
}
