/*
 * Plays the click, sets Settings.animationsOn to true and launches ActivityRealTimeMain by
 * explicit class name; with that flag on, ChessBoard.onSizeChanged scales square height by
 * ScreenMetrics.scaleY over scaleX instead of keeping square cells.
 */
package com.dalrano.chesslivf;

import android.content.Intent;
import android.view.View;

import com.dalrano.ui.Settings;

final class MainStartRealTimeClickListener implements View.OnClickListener {

    final ActivityNewChessMain activity;

    MainStartRealTimeClickListener(ActivityNewChessMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        Settings.animationsOn = true;
        Intent intent = new Intent();
        intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityRealTimeMain");
        activity.startActivity(intent);
    }
}
