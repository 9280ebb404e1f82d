/*
 * Back button of the one-player screen: disableNameEditing runs before showScreen(10), so editing
 * is already off when that screen appears.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * Plays the click, ends name editing, then shows screen 10.
 */
final class MainOnePlayerBackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainOnePlayerBackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.disableNameEditing();
        activity.showScreen(10);
    }
}
