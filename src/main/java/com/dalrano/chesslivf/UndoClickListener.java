/*
 * Click handler that plays the click sound, clears the board selection, then asks the game
 * controller to undo a move.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    UndoClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        activity.boardView.clearSelection();
        activity.gameController.undoMove();
    }
}
