/*
 * Click handler that, when the game controller allows it, clears the board selection and starts a
 * new game under a fresh VariantRules(5) saved as the player side.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class AutoPlayClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    AutoPlayClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        if (activity.gameController.canStartNewGame()) {
        	activity.boardView.clearSelection();
        	activity.playerSide = new VariantRules(5);
        	activity.gameController.newGame(activity.playerSide);
        }
    }
}
