/*
 * Turns SoundPlayer sound off before playing the click, then records false as the activity's sound
 * option, keeping both settings in step.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSoundOffClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSoundOffClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.setSoundEnabled(false);
        SoundPlayer.playClick();
        activity.setSoundOption(false);
    }
}
