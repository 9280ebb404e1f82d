package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and sets level 1.
 */
final class MainOption1Click implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOption1Click(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setOneLevel(1);
    }
}
