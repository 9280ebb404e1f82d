/*
 * Click handler that plays the click sound and sets the level to 4 on the main activity.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class MainLevel4ClickListener implements View.OnClickListener {
	final ActivityNewChessMain activity;
	MainLevel4ClickListener(ActivityNewChessMain amcm) {
		activity = amcm;
	}
	
	public void onClick(View v) {
		SoundPlayer.playClick();
		activity.setOneLevel(4);
	}
}
