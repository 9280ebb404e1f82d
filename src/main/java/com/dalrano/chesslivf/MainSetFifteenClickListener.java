/*
 * Plays the click sound, then passes 15 to the activity's setTimeControl; sibling buttons pass 0,
 * 5, 10 or 30 instead.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSetFifteenClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSetFifteenClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setTimeControl(15);
    }
}
