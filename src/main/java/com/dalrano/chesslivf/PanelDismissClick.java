package com.dalrano.chesslivf;

import android.view.View;

/**
 * Closes the side panel and enables the board frame and the two top buttons again, as the back key
 * does while the panel shows.
 */
final class PanelDismissClick implements View.OnClickListener {
    final ActivityNewChessGame activity;

    PanelDismissClick(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.menuPanel.setVisibility(View.INVISIBLE);
        activity.boardFrame.setEnabled(true);
        activity.quitButton.setEnabled(true);
        activity.restartButton.setEnabled(true);
    }
}
