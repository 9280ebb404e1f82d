/*
 * Back button of the two-player screen: it ends name editing before returning to screen 10, a step
 * the options and statistics back buttons skip.
 */
package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same steps as MainOnePlayerBackClickListener: click, end name editing, show screen 10.
 */
final class MainTwoPlayerBackClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainTwoPlayerBackClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.disableNameEditing();
        activity.showScreen(10);
    }
}
