package com.dalrano.chesslivf;

import android.view.View;

/**
 * Same steps as MainResetAndSetTenClickListener: click, end name editing, show screen 10.
 */
final class MainResetTimerClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainResetTimerClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.disableNameEditing();
        activity.showScreen(10);
    }
}
