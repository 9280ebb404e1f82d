/*
 * Handler that reacts only to message code 100 by asking the activity to check the game result; it
 * ignores every other code.
 */
package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
	final ActivityNewChessGame activity;
    GameHandler(ActivityNewChessGame ancg) {
    	super();
        activity = ancg;
    }
	
	public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                activity.checkGameResult();
                return;
            default:
        }
    }
}
