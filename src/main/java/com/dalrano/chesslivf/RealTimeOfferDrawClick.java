/*
 * Only opens confirmation dialog 812. The draw request itself is sent by that dialog's YES
 * handler, which also closes the menu.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * The menu's "offerdraw" button asks first (812).
 */
final class RealTimeOfferDrawClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeOfferDrawClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		activity.showDialog(812);
	}
}
