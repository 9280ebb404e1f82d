package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click, refreshes the statistics table from the stored records, then shows screen 4.
 */
final class MainStatisticsClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainStatisticsClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.updateStatistics();
        activity.showScreen(4);
    }
}
