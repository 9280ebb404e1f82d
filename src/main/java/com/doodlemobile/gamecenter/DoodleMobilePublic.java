/*
 * Caches the package info of the host app's own package in init; both getters read that cache,
 * falling back to null and 0 until then.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's version, read once the settings exist.
 */
public final class DoodleMobilePublic {
	private static PackageInfo info = null;

	public static void init() {
		try {
			Context context = DoodleMobileSettings.getInstance(null).appContext;
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// Any failure leaves info unchanged, so a first failed init makes the getters give
			// null and 0.
			e.printStackTrace();
		}
	}

	public static String getVersionName() {
		return info == null ? null : info.versionName;
	}

	public static int getVersionCode() {
		return info == null ? 0 : info.versionCode;
	}
}
