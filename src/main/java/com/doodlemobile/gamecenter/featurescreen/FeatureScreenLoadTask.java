/*
 * Background job that, under one lock, requests the feature record unless loading is already set,
 * reads it back from FeatureScreenStore, checks it against FeatureRegistry, and downloads the
 * image when it is outdated or not yet in memory. Its integer result goes to onPostExecute on the
 * main thread, which shows the screen or starts delayed polling unless cancel was called.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.net.NetworkChecker;

final class FeatureScreenLoadTask extends AsyncTask<Object, Void, Object> {
	public FeatureScreenLoadTask() {
	}

	/**
	 * Serialises overlapping tasks, so two shows cannot request or download at the same time.
	 */
	private static Object lock = new Object();

	private static Integer prepareFeature(Context... params) {
		synchronized (lock) {
			try {
				// A successful request leaves loading true, so later tasks skip the network call
				// and reuse the stored record.
				if (!FeatureScreen.loading) {
					FeatureScreen.loading = true;
					FeatureScreenRequest request = new FeatureScreenRequest(
							params[0], FeatureScreen.landscape);
					int result = NetworkChecker.check(request);
					if (result != ResultCode.SUCCESS) {
						// A failed request is asked again at the next show.
						FeatureScreen.loading = false;
						if (ResultCode.STATE_UNKNOWN == result) {
							Log.w("jdoe",
									"NETWORK_UNREACHABLE while download image message !");
							return ResultCode.STATE_UNKNOWN;
						}
						return ResultCode.FAILURE;
					}
				}
				if (FeatureScreen.instance == null) {
					Log.e("com.doodlemobile.gamecenter.featurescreen", "gInstance is null...");
					return ResultCode.FAILURE;
				}
				FeatureScreen.instance.featureInfo = FeatureScreenStore
						.load(params[0]);
				if (FeatureScreen.instance.featureInfo == null) {
					FeatureScreen.loading = false;
					return ResultCode.FAILURE;
				}
				// The part of the market URI after '=' is the key that FeatureRegistry checks.
				if (!FeatureRegistry.isAllowed(FeatureScreen.instance.context, FeatureScreen.instance.featureInfo.mMarketUri.split("=")[1]))
					return ResultCode.FAILURE;
				boolean firstTime = false;
				// The image is fetched again when the store reports it outdated or no bitmap is
				// cached yet; otherwise the cached image is used as is.
				firstTime = FeatureScreenStore.isOutdated()
						|| ImageCache.bitmap == null;
				if (firstTime) {
					FeatureScreen.instance.imageCache
							.setImageUri(FeatureScreen.instance.featureInfo.imageuri);
					if (FeatureRegistry.isNetworkAvailable(params[0])) {
						if (FeatureScreen.instance.imageCache.download()) {
							// Marks the store as updated, so the next run finds the image current
							// and skips the download.
							FeatureScreenStore.markUpdated();
							return ResultCode.SUCCESS;
						}
						Log.w("com.doodlemobile.gamecenter.featurescreen", "FeatureScreen image is fail !");
					} else
						Log.w("com.doodlemobile.gamecenter.featurescreen", "no network !");
				} else {
					Log.w("com.doodlemobile.gamecenter.featurescreen",
							"FeatureScreen is ready !");
					return ResultCode.SUCCESS;
				}
				return ResultCode.FAILURE;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ResultCode.FAILURE;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return prepareFeature((Context[]) params);
	}

	@Override
	protected final void onPostExecute(Object param) {
		Integer result = (Integer) param;
		// The result is an Integer code; anything other than SUCCESS shows nothing.
		if (result.equals(ResultCode.SUCCESS)
				&& FeatureScreen.instance != null
				&& !FeatureScreen.cancelled) {
			if (FeatureScreen.instance.delayedShow) {
				FeatureScreen.scheduleShow();
			} else {
				FeatureScreen.showView();
			}
		}
	}
}
