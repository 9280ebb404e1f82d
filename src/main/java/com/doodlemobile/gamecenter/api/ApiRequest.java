package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

/**
 * One call of the game-center web API: the subclass fills the POST and reads the reply.
 */
public abstract class ApiRequest {
	/** Base URL of the game-center web API; every request, download and image URL starts with it. */
	public static String baseUrl = System.getProperty("gamecenter.base", "http://127.0.0.1:8080");

	protected HttpPost httpPost;
	protected String requestName;
	protected int resultCode = ResultCode.SUCCESS;

	public ApiRequest() {
		httpPost = new HttpPost(getUrl());
	}

	public abstract HttpPost buildRequest();

	public abstract boolean processResponse(DResponse response);

	public String getUrl() {
		return baseUrl + "/api";
	}

	public int getConnectTimeout() {
		return 20 * 1000;
	}

	public int getReadTimeout() {
		return 20 * 1000;
	}
}
