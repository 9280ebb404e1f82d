/*
 * Click handler that plays the click sound and calls the main activity's setOnePlayerColor with
 * true.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainPlayWhiteClickListener implements View.OnClickListener {
	final ActivityNewChessMain activity;
	MainPlayWhiteClickListener(ActivityNewChessMain amcm) {
		activity = amcm;
	}
	
	public void onClick(View v) {
		SoundPlayer.playClick();
		activity.setOnePlayerColor(true);
	}
}
