package com.dalrano.chesslivf;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    ShowPanelClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    /**
     * While the menu panel is visible, the board, quit and restart controls stay disabled.
     */
    public final void onClick(View v) {
    	SoundPlayer.playClick();
        activity.menuPanel.setVisibility(View.VISIBLE);
        activity.boardFrame.setEnabled(false);
        activity.quitButton.setEnabled(false);
        // Nothing here re-enables them.
        activity.restartButton.setEnabled(false);
    }
}
