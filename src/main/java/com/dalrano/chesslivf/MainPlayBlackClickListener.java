/*
 * Plays the click sound, then calls setOnePlayerColor(false) on the main activity, so the click
 * sounds before the colour changes.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainPlayBlackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainPlayBlackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setOnePlayerColor(false);
    }
}
