/*
 * Main-screen button handler: plays the click sound, then turns the activity's rotate option off
 * by passing false to setRotateOption.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainRotateOffClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainRotateOffClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.setRotateOption(false);
    }
}
