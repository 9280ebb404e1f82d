package com.dalrano.chesslivf;

import android.view.View;

final class SecondOptionListener implements View.OnClickListener {
	final ActivityNewChessMain activity;
	SecondOptionListener(ActivityNewChessMain amcm) {
		activity = amcm;
	}
	
	public void onClick(View v) {
		SoundPlayer.playClick();
		// Passes a fixed level of 4; the other buttons pass 3, 5, 6.
		activity.setOneLevel(4);
	}
}
