package com.dalrano.chesslivf;

import android.content.DialogInterface;

import com.dalrano.Connect.ConnectionManager;

final class MainDisconnectListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	MainDisconnectListener(ActivityRealTimeMain activity) {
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
