/*
 * Background job that first checks the platform connection and stops with a log line if it fails.
 * It then syncs the user's id and nickname into ServerRequests, sends a change-user request and
 * posts message 111 so the handler shows the name. When no avatar is cached, it downloads and
 * decodes one and posts message 222.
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

final class ConnectAndLoadProfileTask implements Runnable {
	final ActivityRealTimeMain activity;

	ConnectAndLoadProfileTask(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (NetworkChecker.check(new QueryDoodleIdRequest(lgApp.appContext)) != ResultCode.SUCCESS) {
			Log.v("ChessClient", "Connect Platform Failed.");
			return;
		}
		ServerRequests.updateUserIfChanged(UserProfile.getUserId(),
				UserProfile.getNickname());
		activity.sendRequest(ServerRequests.buildChangeUserRequest());
		activity.handler.sendEmptyMessage(111);
		// An avatar that is already decoded skips the download. A null download or any exception
		// sends no message.
		if (ServerRequests.avatar == null) {
			try {
				byte[] data = HttpDownloader.download(Versionurl
						.getHeadIconUrl(ServerRequests.getUserId()));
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
