/*
 * Runnable that calls the activity's game controller update once each time it runs.
 */
package com.dalrano.chesslivf;

final class GameUpdateTask implements Runnable {
	final ActivityNewChessGame activity;
    GameUpdateTask(ActivityNewChessGame ancg) {
        activity = ancg;
    }
	
	public final void run() {
        activity.gameController.update();
    }
}
