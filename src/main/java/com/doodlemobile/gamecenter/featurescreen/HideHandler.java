/*
 * Hides the shared screen when its delayed message arrives, first dropping any other queued hide
 * messages.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.os.Handler;
import android.os.Message;

final class HideHandler extends Handler {
	final FeatureScreen owner;

	HideHandler(FeatureScreen inst) {
		owner = inst;
	}

	@Override
	public final void handleMessage(Message msg) {
		removeMessages(12321);
		FeatureScreen.hideView();
	}
}
