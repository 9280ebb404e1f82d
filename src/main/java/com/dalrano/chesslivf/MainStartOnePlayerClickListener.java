package com.dalrano.chesslivf;

import android.content.Intent;
import android.view.View;

import com.dalrano.ui.Settings;

/**
 * Hints are turned on and animations off before launch. The two-player start button differs only in hints,
 * and animationsOn off makes ChessBoard use square cells.
 */
final class MainStartOnePlayerClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainStartOnePlayerClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        activity.disableNameEditing();
        Settings.hintsOn = true;
        Settings.animationsOn = false;
        Intent intent = new Intent();
        intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityNewChessGame");
        activity.startActivity(intent);
    }
}
