/*
 * Sends a negative draw response after the click sound and leaves the local game unchanged. The
 * accepting handler, by contrast, calls acceptDraw first and then sends a positive response.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Dialog 813 Disagree: the draw offer is refused.
 */
final class RealTimeRefuseDrawClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeRefuseDrawClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ActivityRealTimeGame.send(activity, ServerRequests.buildDrawResponse(false));
	}
}
