/*
 * Plays the click sound, then passes 0 to setTimeControl, the lowest of the fixed values 0, 5, 10,
 * 15 and 30.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSetZeroClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetZeroClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setTimeControl(0);
    }
}
