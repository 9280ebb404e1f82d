package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click and shows the reset dialog; onCreateDialog ignores the id.
 */
final class MainDialogOpenClick implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainDialogOpenClick(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.showDialog(0);
    }
}
