/*
 * Runs the start-session request off the UI thread through NetworkChecker, and only when it
 * succeeds loads the feature registry with the same context. The lastTime field is used only for
 * debug logs of elapsed milliseconds. It starts as null, so the begin-time log is skipped the
 * first time doInBackground runs on an instance.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.api.OnStartSessionRequest;
import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.net.NetworkChecker;
import com.doodlemobile.gamecenter.util.DebugLog;

/**
 * Starts a session in the background and yields SUCCESS, STATE_UNKNOWN or FAILURE; onPostExecute
 * ignores the result. A session started loads the promo list it names.
 */
public class QueryIDTask extends AsyncTask<Context, Integer, Object> {
	/**
	 * Millisecond timestamp of the previous step. It is reset at the start of the request and
	 * again after a successful response.
	 */
	Long lastTime = null;
	@Override
	protected void onPostExecute(Object obj) {
	}

	public void onPreExecute() {

	}

	@Override
	protected Object doInBackground(Context ...contexts) {
		Context context = contexts[0];
		int result;
		OnStartSessionRequest request = new OnStartSessionRequest(context);
		if (lastTime != null) {
			DebugLog.log("on startSession network begin time: "+lastTime+"  duration: "+(System.currentTimeMillis() - lastTime));
		}
		lastTime = System.currentTimeMillis();
		if ((result = NetworkChecker.check(request)) == ResultCode.SUCCESS) {
			if (lastTime != null) {
				DebugLog.log("on startSession network done time: "+lastTime+"  duration: "+(System.currentTimeMillis() - lastTime));
			}
			lastTime = System.currentTimeMillis();
			// The registry load's own return value is discarded, so SUCCESS is reported even if
			// loading fails.
			FeatureRegistry.load(context);
			return ResultCode.SUCCESS;
		} else {
			// Any code other than SUCCESS or STATE_UNKNOWN collapses to FAILURE.
			return ((ResultCode.STATE_UNKNOWN == result) ? ResultCode.STATE_UNKNOWN : ResultCode.FAILURE);
		}
	}
}
