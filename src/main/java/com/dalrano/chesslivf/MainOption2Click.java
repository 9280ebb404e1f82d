package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and sets level 2.
 */
final class MainOption2Click implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOption2Click(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setOneLevel(2);
    }
}
