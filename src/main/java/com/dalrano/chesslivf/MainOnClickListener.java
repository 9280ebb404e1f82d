package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same effect as MainEnableClickListener: click, then two-player colour set to true.
 */
final class MainOnClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOnClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(true);
    }
}
