/*
 * Passes the picked row index of dialog 800 unchanged to the online game's controller after the
 * click sound. ShowPromotionDialogRunnable is what opens that dialog on the UI thread.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 800: the promotion piece, 0 Queen, 1 Rook, 2 Bishop, 3 Knight.
 */
final class RealTimePromotionClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimePromotionClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.gameController.onChoiceSelected(which);
	}
}
