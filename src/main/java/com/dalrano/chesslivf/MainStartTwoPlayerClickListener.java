package com.dalrano.chesslivf;

import android.content.Intent;
import android.view.View;

import com.dalrano.ui.Settings;

/**
 * Hints and animations are turned off before launch. The one-player start button differs only by turning
 * hints on.
 */
final class MainStartTwoPlayerClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainStartTwoPlayerClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.disableNameEditing();
        Settings.hintsOn = false;
        Settings.animationsOn = false;
        Intent intent = new Intent();
        intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityNewChessGame");
        activity.startActivity(intent);

    }
}
