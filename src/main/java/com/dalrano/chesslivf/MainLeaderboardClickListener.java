/*
 * Handles a tap by playing the click sound, then asking the main activity to start loading.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainLeaderboardClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainLeaderboardClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        activity.startLoading();
    }
}
