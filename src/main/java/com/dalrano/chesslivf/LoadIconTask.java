package com.dalrano.chesslivf;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.doodlemobile.gamecenter.model.b_2;

final class LoadIconTask implements Runnable {
	final ActivityRealTimeMain activity;

	LoadIconTask(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// On a failed check only a log line is written; load errors are caught and ignored, and no
		// data means no update.
		if (com.doodlemobile.gamecenter.b.a.a(new com.doodlemobile.gamecenter.api.l(lgApp.appContext)) != com.doodlemobile.gamecenter.api.a.a) {
			Log.v("ChessClient", "Connect Platform Failed.");
		} else {
			try {
				byte[] data = com.doodlemobile.gamecenter.a.d.a(com.doodlemobile.gamecenter.c.b.b(b_2.f()));
				if (data != null) {
					ServerRequests.avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Message 222 lets the handler's thread show the new avatar.
					activity.handler.sendEmptyMessage(222);
				}
			} catch (Exception ex) {
			}
		}
	}
}
