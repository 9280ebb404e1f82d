/*
 * Finishes the main activity when its dialog is cancelled, for example with the back key, and
 * plays no click sound.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnCancelListener {
	final ActivityRealTimeMain activity;

	MainCancelListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
