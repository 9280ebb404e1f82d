/*
 * Click handler that plays the click sound, toggles the old-pieces setting and redraws the board
 * so the changed piece set shows at once.
 */
package com.dalrano.chesslivf;

import android.view.View;
import com.dalrano.ui.Settings;

final class PieceSetClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    PieceSetClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
    	Settings.toggleOldPieces();
        ActivityNewChessGame.redrawBoard(activity);
    }
}
