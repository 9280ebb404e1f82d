package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class GameDialogChoiceListener implements DialogInterface.OnClickListener
{
    final ActivityNewChessGame	activity;

    GameDialogChoiceListener(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SoundPlayer.playClick();
        // Forwards the chosen item index unchanged, after the click sound.
        this.activity.gameController.onChoiceSelected(which);
    }
}
