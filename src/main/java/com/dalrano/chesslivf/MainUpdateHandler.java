/*
 * Applies UI updates posted by background tasks on the handler's thread. Message 111 shows the
 * user name and refreshes the other name views. Message 222 refreshes the avatar and sets the
 * myicon image, but only when an avatar exists. Other codes are ignored.
 */
package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

final class MainUpdateHandler extends Handler {
	final ActivityRealTimeMain activity;

	MainUpdateHandler(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			((TextView) activity.viewsById.get("myname")).setText(ServerRequests.getUserName());
			activity.refreshNameViews();
			break;
		case 222:
			if (ServerRequests.avatar != null) {
				activity.refreshAvatar();
				((ImageView) activity.viewsById.get("myicon"))
						.setImageBitmap(ServerRequests.avatar);
			}
			break;
		}
	}
}
