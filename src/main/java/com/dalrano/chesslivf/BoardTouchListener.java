package com.dalrano.chesslivf;

import android.view.MotionEvent;
import android.view.View;

final class BoardTouchListener implements View.OnTouchListener {
	final ActivityRealTimeGame game;

	BoardTouchListener(ActivityRealTimeGame game) {
		this.game = game;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The board image is clickable, so it also gets the finger-up; only the finger-down selects.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ActivityRealTimeGame.handleBoardTouch(game, event);
		return false;
	}
}
