package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and shows screen 3 (options) on the activity.
 */
final class MainOptionsClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOptionsClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(3);
    }
}
