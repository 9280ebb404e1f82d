package com.dalrano.chesslivf;

import android.content.DialogInterface;

/**
 * Cancel of the restart and quit dialogs: only the click sound; the dialog closes itself.
 */
final class GameNoopDialogListener implements DialogInterface.OnClickListener {
    final ActivityNewChessGame activity;

    GameNoopDialogListener(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SoundPlayer.playClick();
    }
}
