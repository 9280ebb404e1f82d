/*
 * Click handler that plays the click sound, inverts the board view's flipped flag and redraws the
 * board so the new orientation shows.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class FlipBoardClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    FlipBoardClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        activity.boardView.flipped = activity.boardView.flipped == false;
        ActivityNewChessGame.redrawBoard(activity);
    }
}
