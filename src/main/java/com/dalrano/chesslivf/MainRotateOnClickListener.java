/*
 * Main-screen button handler: plays the click sound, then turns the activity's rotate option on by
 * passing true to setRotateOption.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainRotateOnClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainRotateOnClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setRotateOption(true);
    }
}
