/*
 * Click handler that plays the click sound and asks the activity to show the dialog with id 16.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;
    QuitClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        activity.showDialog(16);
    }
}
