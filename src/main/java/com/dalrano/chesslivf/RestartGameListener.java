/*
 * Dialog button handler that plays the click sound, finishes the current ActivityNewChessGame and
 * starts a new one by explicit class name, whichever button was pressed.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartGameListener implements DialogInterface.OnClickListener {
    final ActivityNewChessGame activity;

    RestartGameListener(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SoundPlayer.playClick();
        this.activity.finish();
        Intent intent = new Intent();
        intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityNewChessGame");
        this.activity.startActivity(intent);
    }
}
