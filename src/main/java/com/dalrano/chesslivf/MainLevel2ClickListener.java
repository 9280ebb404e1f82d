/*
 * One of the level button handlers; each passes its own fixed number to setOneLevel, 2 here, so a
 * press always selects that level.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and sets level 2.
 */
final class MainLevel2ClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainLevel2ClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setOneLevel(2);
    }
}
