/*
 * Handles the accept button of an incoming-invite dialog. It copies the stored invite's time limit
 * and opponent details into an intent for the game screen, clears the invite, and opens the game
 * in accept mode.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.content.Intent;

final class AcceptInviteListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	AcceptInviteListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		activity.clearPending();

		Intent i = new Intent();
		i.setClassName("com.dalrano.chesslivf",
				"com.dalrano.chesslivf.ActivityRealTimeGame");
		i.putExtra("slag", "accept");
		try {
			// A missing (null) or non-numeric limittime makes parseInt throw, so maxTime falls
			// back to 300; for example, "abc" lands in the catch.
			ServerRequests.maxTime = Integer.parseInt(activity.pendingInvite.get("limittime"));
		} catch (Exception ex) {
			ServerRequests.maxTime = 300;
		}
		i.putExtra("oppid", activity.pendingInvite.get("pid"));
		i.putExtra("opusername", activity.pendingInvite.get("username"));
		i.putExtra("opwinscore", activity.pendingInvite.get("winscore"));
		i.putExtra("opdrawscore", activity.pendingInvite.get("drawscore"));
		i.putExtra("oplostscore", activity.pendingInvite.get("lostscore"));
		// The invite is cleared before the game starts, so a later decline sends no reject for it.
		activity.pendingInvite = null;
		activity.startActivity(i);
	}
}
