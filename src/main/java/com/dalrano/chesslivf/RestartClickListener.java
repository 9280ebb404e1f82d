/*
 * Click handler that closes the activity at once when no engine is held, and otherwise shows
 * dialog 5 instead of closing.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
    final ActivityNewChessGame activity;

    RestartClickListener(ActivityNewChessGame ancg) {
        activity = ancg;
    }

    public final void onClick(View v) {
    	SoundPlayer.playClick();
        // Checked on each click because the engine field is static and may be null.
        if (EngineHolder.engine == null) {
            activity.finish();
            return;
        } else {
            activity.showDialog(5);
            return;
        }
    }
}
