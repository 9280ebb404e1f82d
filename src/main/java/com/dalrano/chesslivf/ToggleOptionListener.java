package com.dalrano.chesslivf;

import android.view.View;

final class ToggleOptionListener implements View.OnClickListener {
	final ActivityNewChessMain activity;
	ToggleOptionListener(ActivityNewChessMain amcm) {
		activity = amcm;
	}
	
	public void onClick(View v) {
		SoundPlayer.playClick();
		// Always passes true, so repeat clicks set the same color instead of flipping it.
		activity.setOnePlayerColor(true);
	}
}
