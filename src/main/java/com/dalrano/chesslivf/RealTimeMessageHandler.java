package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;

import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.Move;

/**
 * The online GameController's move listener: it is sent a Message whose obj is the Move this device
 * has just played (playMove(move, true)); the move is kept in the move list and sent to the
 * opponent.
 */
public final class RealTimeMessageHandler extends Handler {
	final ActivityRealTimeGame activity;

	RealTimeMessageHandler(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj instanceof Move) {
			String text = GameCodec.encodeMove((Move) msg.obj);
			ServerRequests.moveList.add(text);
			ActivityRealTimeGame.send(activity, ServerRequests.buildMoveRequest(text));
		}
	}
}
