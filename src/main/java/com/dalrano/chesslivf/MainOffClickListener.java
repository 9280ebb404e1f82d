package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same effect as MainDisableClickListener: click, then two-player colour set to false.
 */
final class MainOffClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOffClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(false);
    }
}
