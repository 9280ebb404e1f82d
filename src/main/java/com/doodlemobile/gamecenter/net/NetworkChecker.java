/*
 * Sends one ApiRequest through a new DefaultHttpClient that uses the request's own connect and
 * read timeouts. It lets the request parse the reply body and maps the outcome to a ResultCode.
 */
package com.doodlemobile.gamecenter.net;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.api.DResponse;
import com.doodlemobile.gamecenter.api.ResultCode;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends a request and hands the reply to it: SUCCESS, STATE_UNKNOWN when the server cannot be reached,
 * else FAILURE. Blocks, so it runs off the main thread.
 */
public final class NetworkChecker {
	public static int check(ApiRequest request) {
		BasicHttpParams params = new BasicHttpParams();
		// Timeouts are in milliseconds; ApiRequest's defaults give 20 s each unless a subclass
		// overrides them.
		HttpConnectionParams.setConnectionTimeout(params, request.getConnectTimeout());
		HttpConnectionParams.setSoTimeout(params, request.getReadTimeout());
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(request.buildRequest());
			// Any status other than 200 returns FAILURE without calling processResponse.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return ResultCode.FAILURE;
			DResponse reply = new DResponse(EntityUtils.toByteArray(response.getEntity()));
			return request.processResponse(reply) ? ResultCode.SUCCESS : ResultCode.FAILURE;
		} catch (IOException e) {
			// This catch comes before the general one, so timeouts and refused connections give
			// STATE_UNKNOWN rather than FAILURE.
			return ResultCode.STATE_UNKNOWN;
		} catch (Exception e) {
			e.printStackTrace();
			return ResultCode.FAILURE;
		} finally {
			// Shutting down the connection manager releases the client's connections on every
			// path, including the early returns.
			client.getConnectionManager().shutdown();
		}
	}
}
