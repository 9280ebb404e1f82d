/*
 * Stand-in for the Facebook SDK's session object (outside code, v1 API):
 * a session is valid only once a token has been set, and no login exists, so only a test's own call sets one.
 */
package com.facebook.android;

public final class Facebook {
	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
	}

	/** Whether the session is valid: a token that has not expired (0 = no expiry). */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** The access token. */
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
