package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and shows screen 2 (two players) on the activity.
 */
final class MainTwoPlayerClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainTwoPlayerClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(2);
    }
}
