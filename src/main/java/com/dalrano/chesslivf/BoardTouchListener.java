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
		ActivityRealTimeGame.handleBoardTouch(game, event);
		return false;
	}
}
