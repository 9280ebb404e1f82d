/*
 * Starts a new connection through ConnectionManager after the click sound. The NO button of the
 * same dialog leaves the table instead.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

import com.dalrano.Connect.ConnectionManager;

/**
 * Dialog 830 YES: connect again.
 */
final class RealTimeReconnectClick implements DialogInterface.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeReconnectClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ConnectionManager.connect();
	}
}
