/*
 * Background job that runs after a successful platform check. It downloads the head icon for the
 * UserProfile user id, decodes it into ServerRequests.avatar, and posts message 222 so
 * MainUpdateHandler shows it.
 */
package com.dalrano.chesslivf;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.doodlemobile.gamecenter.Versionurl;
import com.doodlemobile.gamecenter.api.QueryDoodleIdRequest;
import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.data.HttpDownloader;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.net.NetworkChecker;

final class LoadIconTask implements Runnable {
	final ActivityRealTimeMain activity;

	LoadIconTask(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (NetworkChecker.check(new QueryDoodleIdRequest(lgApp.appContext)) != ResultCode.SUCCESS) {
			Log.v("ChessClient", "Connect Platform Failed.");
		} else {
			// Exceptions are swallowed, and a null download skips both the assignment and the
			// message. If decoding yields null, MainUpdateHandler's null check leaves the icon
			// unchanged.
			try {
				byte[] data = HttpDownloader.download(Versionurl.getHeadIconUrl(UserProfile.getUserId()));
				if (data != null) {
					ServerRequests.avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
					activity.handler.sendEmptyMessage(222);
				}
			} catch (Exception ex) {
			}
		}
	}
}
