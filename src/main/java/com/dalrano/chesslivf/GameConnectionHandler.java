package com.dalrano.chesslivf;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.MessageListener;

final class GameConnectionHandler implements MessageListener {
	final ActivityRealTimeGame activity;

	GameConnectionHandler(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(CommandMessage msg) {
		String cmd = msg.getCmd();

		// Matches by suffix, so any command ending in CONNSUCCESSED counts; a non-empty queued tag
		// is sent once and then cleared.
		if (cmd.endsWith("CONNSUCCESSED")) {
			activity.directSend = true;
			ActivityRealTimeGame.sendEnabled = true;
			if (ActivityRealTimeGame.tag != null && ActivityRealTimeGame.tag.length() > 0) {
				activity.sendPacket(ActivityRealTimeGame.tag);
				ActivityRealTimeGame.tag = null;
			}
		} else if (cmd.equals("CONNFAILED")) {
			// Failure, drop and shutdown all re-enable sending, turn off direct send and discard
			// the queued tag; only failure shows dialog 830.
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.tag = null;
			activity.showDialog(830);
		} else if (cmd.equals("CONNDOWN")) {
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.tag = null;
		} else if (cmd.equals("SHUTDOWN")) {
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.tag = null;
		} else if (msg.getParam("request").startsWith("idle")) {
			activity.handleIdle(msg);
		} else if (msg.getParam("request").equals("gennewgame")) {
			activity.handleNewGame(msg);
		} else if (msg.getParam("request").equals("move")) {
			activity.handleMove(msg);
		} else if (msg.getParam("request").equals("chat")) {
			activity.handleChat(msg);
		} else if (msg.getParam("request").equals("drawrequset")) {
			activity.handleDrawRequest();
		} else if (msg.getParam("request").equals("resign")) {
			activity.handleResign(msg);
		} else if (msg.getParam("request").equals("drawresponse")) {
			activity.handleDrawResponse(msg);
		} else if (msg.getParam("request").equals("returnfree")) {
			ActivityRealTimeGame.handleReturnFree(msg);
		} else if (msg.getParam("request").equals("invite")) {
			activity.handleInvite(msg);
		} else if (msg.getParam("request").equals("reject")) {
			activity.handleReject(msg);
		}
	}
}
