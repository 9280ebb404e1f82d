/*
 * One of the level button handlers; each passes its own fixed number to setOneLevel, 1 here, so a
 * press always selects that level.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and sets level 1.
 */
final class MainLevel1ClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainLevel1ClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setOneLevel(1);
    }
}
