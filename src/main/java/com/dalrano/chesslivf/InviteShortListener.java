/*
 * On the short-game invite button, sets maxTime to 120 and clears pending state. It then opens the
 * game screen in invite mode with the selected player's id, name and scores. After that it sends
 * the invite request for the selected player.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.content.Intent;

final class InviteShortListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	InviteShortListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		// The long-game invite listener is identical apart from using 300 here.
		ServerRequests.maxTime = 120;
		activity.clearPending();

		Intent i = new Intent();
		i.setClassName("com.dalrano.chesslivf",
				"com.dalrano.chesslivf.ActivityRealTimeGame");
		i.putExtra("slag", "invite");
		i.putExtra("oppid", activity.selectedPlayer.pid);
		i.putExtra("opusername", activity.selectedPlayer.name);
		i.putExtra("opwinscore", activity.selectedPlayer.winScore);
		i.putExtra("opdrawscore", activity.selectedPlayer.drawScore);
		i.putExtra("oplostscore", activity.selectedPlayer.lostScore);
		activity.startActivity(i);

		activity.sendRequest(ServerRequests.buildInviteRequest(activity.selectedPlayer.pid));
	}
}
