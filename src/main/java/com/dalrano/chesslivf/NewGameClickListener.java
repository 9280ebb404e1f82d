/*
 * Click handler that clears the board selection and resets the result-recorded flag, then creates
 * a new game for the current side and starts it.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class NewGameClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    NewGameClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        activity.boardView.clearSelection();
        activity.resultRecorded = false;
        activity.gameController.newGame(activity.currentSide);
        activity.gameController.startGame();
    }
}
