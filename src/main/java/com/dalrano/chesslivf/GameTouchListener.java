/*
 * Moves each touch on the board view up by the game's squareSize, then hands it to
 * ActivityNewChessGame.onBoardTouch; returning false leaves the event unconsumed.
 */
package com.dalrano.chesslivf;

import android.view.MotionEvent;
import android.view.View;

final class GameTouchListener implements View.OnTouchListener {

    final ActivityNewChessGame game;

    GameTouchListener(ActivityNewChessGame game) {
        this.game = game;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        event.offsetLocation(0, (float) -game.squareSize);
        ActivityNewChessGame.onBoardTouch(game, event);
        return false;
    }

}
