/*
 * Plays the click sound, then calls setTwoPlayerColor(true), the same effect as
 * MainPlayer2BlackClickListener; the player-1 black button passes false.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainPlayer1WhiteClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainPlayer1WhiteClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTwoPlayerColor(true);
    }
}
