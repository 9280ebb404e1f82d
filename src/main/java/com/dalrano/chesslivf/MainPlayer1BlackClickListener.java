/*
 * Plays the click sound, then calls setTwoPlayerColor(false), the same effect as
 * MainPlayer2WhiteClickListener; the player-1 white button passes true.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainPlayer1BlackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainPlayer1BlackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(false);
    }
}
