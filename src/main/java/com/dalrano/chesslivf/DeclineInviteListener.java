/*
 * Handles the decline button of an incoming-invite dialog: if an invite is stored, it sends a
 * reject for the inviter's pid, then forgets the invite either way.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;

final class DeclineInviteListener implements DialogInterface.OnClickListener {
	final ActivityRealTimeMain activity;

	DeclineInviteListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SoundPlayer.playClick();
		if (activity.pendingInvite != null) {
			activity.sendRequest(ServerRequests.buildRejectRequest(activity.pendingInvite.get("pid")));
		}

		activity.pendingInvite = null;
	}
}
