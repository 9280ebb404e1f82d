package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;

import com.dalrano.Connect.ConnectionManager;

final class RealTimePendingRequestHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		// Only message 111 is handled: sending waits, a connection is started, and msg.obj is
		// queued in pendingRequest to send once connected.
		if (msg.what == 111) {
			ActivityRealTimeGame.sendEnabled = false;
			ConnectionManager.connect();
			ActivityRealTimeGame.pendingRequest = (String) msg.obj;
		}
	}
}
