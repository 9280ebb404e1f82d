/*
 * A dialog button handler that plays the click and starts a new connection attempt through
 * ConnectionManager, without touching ActivityRealTimeMain's fields.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

import com.dalrano.Connect.ConnectionManager;

final class MainReconnectListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainReconnectListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	/**
	 * Answers the disconnect dialog by calling ConnectionManager.connect() again.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		ConnectionManager.connect();
	}
}
