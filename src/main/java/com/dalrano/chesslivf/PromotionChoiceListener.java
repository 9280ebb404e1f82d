/*
 * Links a list dialog of the local game to its game controller. The controller is read from the
 * activity at click time, so whichever controller is current then receives the choice.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class PromotionChoiceListener implements DialogInterface.OnClickListener
{
    final ActivityNewChessGame	activity;

    PromotionChoiceListener(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SoundPlayer.playClick();
        // Forwards the chosen item index unchanged, after the click sound.
        this.activity.gameController.onChoiceSelected(which);
    }
}
