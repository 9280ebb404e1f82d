package com.dalrano.chesslivf;

import android.view.View;

/**
 * The "chat" button shows the chat screen; the unread count is cleared.
 */
final class RealTimeChatClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	RealTimeChatClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		ServerRequests.unreadCount = 0;
		activity.setScreen(101);
	}
}
