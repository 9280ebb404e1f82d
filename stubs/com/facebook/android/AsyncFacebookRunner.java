/*
 * Stand-in for the Facebook SDK's request runner (outside code, v1 API):
 * contacts nothing; it logs the graph request and answers the listener with the id it gives the new item.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;

public final class AsyncFacebookRunner {
	private static int lastId = 0;
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/** A graph request: path, parameters, HTTP method, listener. */
	public void request(String graphPath, Bundle params, String method, FacebookRequestListener listener) {
		if (!facebook.isSessionValid()) {
			listener.onResponse("{\"error\":\"no valid session\"}");
			return;
		}
		Log.i("Facebook", method + " " + graphPath + " " + params);
		listener.onResponse("{\"id\":\"" + (++lastId) + "\"}");
	}
}
