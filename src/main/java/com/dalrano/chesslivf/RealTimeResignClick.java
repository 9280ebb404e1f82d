/*
 * Only opens confirmation dialog 810. The resign request and the local resignation come from that
 * dialog's YES handler, not from here.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * The menu's "resign" button asks first (810).
 */
final class RealTimeResignClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeResignClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.showDialog(810);
	}
}
