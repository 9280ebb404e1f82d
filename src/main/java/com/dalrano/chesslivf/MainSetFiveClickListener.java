/*
 * Plays the click sound, then passes 5 to setTimeControl; the other fixed-value buttons pass 0,
 * 10, 15 or 30.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSetFiveClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetFiveClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setTimeControl(5);
    }
}
