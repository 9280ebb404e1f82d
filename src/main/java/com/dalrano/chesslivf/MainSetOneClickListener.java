package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and shows screen 1 on the activity.
 */
final class MainSetOneClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetOneClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(1);
    }
}
