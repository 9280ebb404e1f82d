/*
 * Turns SoundPlayer sound on before playing the click, then records true as the activity's sound
 * option, keeping both settings in step.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainSoundOnClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainSoundOnClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.setSoundEnabled(true);
        SoundPlayer.playClick();
        activity.setSoundOption(true);
    }
}
