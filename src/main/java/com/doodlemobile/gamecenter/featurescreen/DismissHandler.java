/*
 * Polls every 330 ms until requestDismiss sets the flag, then shows the loaded screen and clears
 * the flag. If cancel ran first, it clears the flag and stops polling instead, and polling also
 * stops once no instance exists.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	DismissHandler() {
	}

	@Override
	public final void handleMessage(Message msg) {
		if (FeatureScreen.instance != null
				&& FeatureScreen.instance.dismissRequested
				&& !FeatureScreen.cancelled) {
			FeatureScreen.showView();
			FeatureScreen.instance.dismissRequested = false;
			return;
		}
		if (FeatureScreen.instance != null
				&& !FeatureScreen.instance.dismissRequested)
			sendEmptyMessageDelayed(0, 330L);
		else if (FeatureScreen.instance != null) {
			if (FeatureScreen.cancelled)
				FeatureScreen.instance.dismissRequested = false;
		}
	}
}
