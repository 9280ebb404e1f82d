package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same effect as MainPlayer1WhiteClickListener: click, then two-player colour set to true.
 */
final class MainPlayer2BlackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainPlayer2BlackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(true);
    }
}
