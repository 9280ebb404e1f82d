/*
 * Plays the click sound, then passes the stored Settings.getTimeLimit() to setTimeControl, instead
 * of a fixed value like the 0 to 30 buttons.
 */
package com.dalrano.chesslivf;

import android.view.View;

import com.dalrano.ui.Settings;

final class MainTimerOnClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainTimerOnClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.setTimeControl(Settings.getTimeLimit());
    }
}
