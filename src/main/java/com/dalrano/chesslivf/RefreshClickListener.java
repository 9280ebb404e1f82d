package com.dalrano.chesslivf;

import android.view.View;
import com.dalrano.ui.Settings;

final class RefreshClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    RefreshClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
    	// The Settings change is global, not per activity.
    	Settings.toggleOldPieces();
        // Redraws this activity under the changed setting.
        ActivityNewChessGame.redrawBoard(activity);
    }
}
