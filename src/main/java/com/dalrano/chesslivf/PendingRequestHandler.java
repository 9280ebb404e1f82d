/*
 * On message 111, clears statusReceived, starts a connection and stores the message's string
 * payload as pendingRequest. MainConnectionHandler sends that request once the connection
 * succeeds. Other message codes are ignored.
 */
package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;

import com.dalrano.Connect.ConnectionManager;

final class PendingRequestHandler extends Handler {
	final ActivityRealTimeMain activity;

	PendingRequestHandler(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 111) {
			ActivityRealTimeMain.statusReceived = false;
			ConnectionManager.connect();
			ActivityRealTimeMain.pendingRequest = (String) msg.obj;
		}
	}
}
