/*
 * Plays the click sound, then has the main activity show screen 10, the same target as the options
 * back button.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainStatisticsBackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainStatisticsBackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(10);
    }
}
