/*
 * Plays the click sound, then passes 30 to setTimeControl, the highest of the fixed values 0, 5,
 * 10, 15 and 30.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSetThirtyClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetThirtyClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setTimeControl(30);
    }
}
