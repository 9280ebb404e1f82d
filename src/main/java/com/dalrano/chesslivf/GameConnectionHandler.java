/*
 * Dispatches connection events and server messages for the game screen. Connection commands update
 * the activity's directSend flag and the static sendEnabled and pendingRequest fields. Any other
 * message is routed by its request parameter to a static handler on ActivityRealTimeGame. The
 * branches are tested in order, so the first match wins.
 */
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

		// Matches by suffix, so any command ending in CONNSUCCESSED counts; a non-empty queued request
		// is sent once and then cleared.
		if (cmd.endsWith("CONNSUCCESSED")) {
			activity.directSend = true;
			ActivityRealTimeGame.sendEnabled = true;
			if (ActivityRealTimeGame.pendingRequest != null && ActivityRealTimeGame.pendingRequest.length() > 0) {
				activity.sendPacket(ActivityRealTimeGame.pendingRequest);
				ActivityRealTimeGame.pendingRequest = null;
			}
		} else if (cmd.equals("CONNFAILED")) {
			// Failure, drop and shutdown all re-enable sending, turn off direct send and discard
			// the queued request; only failure shows dialog 830.
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.pendingRequest = null;
			activity.showDialog(830);
		} else if (cmd.equals("CONNDOWN")) {
			// CONNDOWN and SHUTDOWN reset the same state as CONNFAILED but show no dialog.
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.pendingRequest = null;
		} else if (cmd.equals("SHUTDOWN")) {
			activity.directSend = false;
			ActivityRealTimeGame.sendEnabled = true;
			ActivityRealTimeGame.pendingRequest = null;
		} else if (msg.getParam("request").startsWith("idle")) {
			ActivityRealTimeGame.onOpponentStatus(activity, msg);
		} else if (msg.getParam("request").equals("gennewgame")) {
			ActivityRealTimeGame.onOpponentJoined(activity, msg);
		} else if (msg.getParam("request").equals("move")) {
			ActivityRealTimeGame.onOpponentMove(activity, msg);
		} else if (msg.getParam("request").equals("chat")) {
			ActivityRealTimeGame.onChatMessage(activity, msg);
		} else if (msg.getParam("request").equals("drawrequset")) {
			ActivityRealTimeGame.showDrawOffer(activity);
		} else if (msg.getParam("request").equals("resign")) {
			ActivityRealTimeGame.onOpponentResigned(activity, msg);
		} else if (msg.getParam("request").equals("drawresponse")) {
			ActivityRealTimeGame.onDrawAnswer(activity, msg);
		} else if (msg.getParam("request").equals("returnfree")) {
			// Unlike the other handlers, checkSender receives only the message, not the activity.
			ActivityRealTimeGame.checkSender(msg);
		} else if (msg.getParam("request").equals("invite")) {
			ActivityRealTimeGame.replyTo(activity, msg);
		} else if (msg.getParam("request").equals("reject")) {
			ActivityRealTimeGame.onInviteRefused(activity, msg);
		}
	}
}
