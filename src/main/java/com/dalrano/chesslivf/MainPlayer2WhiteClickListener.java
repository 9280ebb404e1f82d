package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same effect as MainPlayer1BlackClickListener: click, then two-player colour set to false.
 */
final class MainPlayer2WhiteClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainPlayer2WhiteClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(false);
    }
}
