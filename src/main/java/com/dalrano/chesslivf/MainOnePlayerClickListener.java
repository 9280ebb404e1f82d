/*
 * Main-screen button handler: plays the click sound, then asks the main activity to show screen 1.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainOnePlayerClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOnePlayerClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showScreen(1);
    }
}
