/*
 * On click, plays the click sound and shows dialog 630, ignoring any exception that showDialog
 * throws.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class OpenErrorDialogListener implements View.OnClickListener {
	final ActivityRealTimeMain activity;

	OpenErrorDialogListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		try {
			activity.showDialog(630);
		} catch (Exception e) {
		}
	}
}
