package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.api.ApiRequest;

/**
 * URLs of the server's files (feature list, icons) and of a user's head icon.
 */
public final class Versionurl {
	public static String getUrl(String name) {
		return ApiRequest.baseUrl + "/files/" + name;
	}

	public static String getHeadIconUrl(String userId) {
		return ApiRequest.baseUrl + "/headicon/" + userId;
	}
}
