/*
 * Dispatches connection events and server replies for the main screen. Each connection command
 * sets the activity's connected flag and marks the static statusReceived, then either flushes or
 * drops the static pendingRequest. Other messages go to the activity by their request parameter.
 * PendingRequestHandler queues pendingRequest and clears statusReceived before connecting; this
 * class completes that exchange.
 */
package com.dalrano.chesslivf;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.MessageListener;

final class MainConnectionHandler implements MessageListener {
	final ActivityRealTimeMain activity;

	MainConnectionHandler(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(CommandMessage msg) {
		String cmd = msg.getCmd();
		// Matches by suffix; a request queued by PendingRequestHandler is sent once, then cleared.
		if (cmd.endsWith("CONNSUCCESSED")) {
			activity.connected = true;
			ActivityRealTimeMain.statusReceived = true;
			if (ActivityRealTimeMain.pendingRequest != null && ActivityRealTimeMain.pendingRequest.length() > 0) {
				activity.sendRequest(ActivityRealTimeMain.pendingRequest);
				ActivityRealTimeMain.pendingRequest = null;
			}
		} else if (cmd.equals("CONNFAILED")) {
			activity.connected = false;
			ActivityRealTimeMain.statusReceived = true;
			ActivityRealTimeMain.pendingRequest = null;
			// Any exception from showing dialog 300 is ignored, so the state above is already
			// reset.
			try {
				activity.showDialog(300);
			} catch (Exception ex) {
			}
		} else if (cmd.equals("CONNDOWN")) {
			activity.connected = false;
			ActivityRealTimeMain.statusReceived = true;
			ActivityRealTimeMain.pendingRequest = null;
		} else if (cmd.equals("SHUTDOWN")) {
			activity.connected = false;
			ActivityRealTimeMain.statusReceived = true;
			ActivityRealTimeMain.pendingRequest = null;
		} else if (msg.getParam("request").equals("idle")) {
		} else if (msg.getParam("request").equals("register")) {
			activity.handleRegister(msg);
		} else if (msg.getParam("request").equals("search")) {
			activity.handleSearch(msg);
		} else if (msg.getParam("request").equals("invite")) {
			activity.handleInvite(msg);
		} else if (msg.getParam("request").equals("reject")) {
			ActivityRealTimeMain.handleReject();
		}
	}
}
