/*
 * Click handler that plays the click sound and sets the level to 3 on the main activity.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainLevel3ClickListener implements View.OnClickListener {
	final ActivityNewChessMain activity;
	MainLevel3ClickListener(ActivityNewChessMain amcm) {
		activity = amcm;
	}
	
	public void onClick(View v) {
		SoundPlayer.playClick();
		activity.setOneLevel(3);
	}
}
