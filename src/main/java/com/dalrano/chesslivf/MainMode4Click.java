package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click, refreshes the statistics table from the stored records, then shows screen 4.
 */
final class MainMode4Click implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainMode4Click(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.updateStatistics();
        activity.showScreen(4);
    }
}
