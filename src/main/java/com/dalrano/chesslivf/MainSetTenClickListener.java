/*
 * Plays the click sound, then passes 10 to setTimeControl; the other fixed-value buttons pass 0,
 * 5, 15 or 30.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSetTenClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetTenClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setTimeControl(10);
    }
}
