package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and shows screen 3 (options) on the activity.
 */
final class MainMode3Click implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainMode3Click(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(3);
    }
}
