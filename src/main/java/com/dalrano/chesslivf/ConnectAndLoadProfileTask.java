package com.dalrano.chesslivf;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.doodlemobile.gamecenter.model.b_2;

final class ConnectAndLoadProfileTask implements Runnable {
	final ActivityRealTimeMain activity;

	ConnectAndLoadProfileTask(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (com.doodlemobile.gamecenter.b.a.a(new com.doodlemobile.gamecenter.api.l(lgApp.appContext)) != com.doodlemobile.gamecenter.api.a.a) {
			Log.v("ChessClient", "Connect Platform Failed.");
			return;
		}
		// User details are stored and sent before message 111 asks for the name to be refreshed.
		ServerRequests.updateUserIfChanged(b_2.f(),
				b_2.g());
		activity.sendRequest(ServerRequests.buildChangeUserRequest());
		activity.handler.sendEmptyMessage(111);
		// The avatar is fetched only while none is held; load errors are caught and ignored.
		if (ServerRequests.avatar == null) {
			try {
				byte[] data = com.doodlemobile.gamecenter.a.d.a(com.doodlemobile.gamecenter.c.b
						.b(ServerRequests.getUserId()));
				if (data != null) {
					ServerRequests.avatar = BitmapFactory.decodeByteArray(data,
							0, data.length);
					activity.handler.sendEmptyMessage(222);
				}
			} catch (Exception ex) {
			}
		}
	}
}
