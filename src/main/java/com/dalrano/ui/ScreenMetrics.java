/*
 * Reads the display size and derives the scale factors and font sizes that other UI code reads as
 * static fields. initScreen sets every field and must run before ViewBuilder, because unset scale
 * factors stay 0 and would give every view zero size.
 */
package com.dalrano.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.dalrano.Connect.DeviceId;

public final class ScreenMetrics {
	public static int shortSide;
	public static int longSide;
	public static float scaleX;
	public static float scaleY;
	public static int titleSize;
	public static int bodySize;
	public static int captionSize;
	public static int smallSize;

	private static void setFontSizes(int titleSize, int bodySize,
			int captionSize, int smallSize) {
		ScreenMetrics.titleSize = titleSize;
		ScreenMetrics.bodySize = bodySize;
		ScreenMetrics.captionSize = captionSize;
		ScreenMetrics.smallSize = smallSize;
	}

	/**
	 * The context must be an Activity, since it is cast to one to reach the window manager.
	 */
	public static void initScreen(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		ScreenMetrics.shortSide = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
				: metrics.heightPixels;
		ScreenMetrics.longSide = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels
				: metrics.heightPixels;
		// Design units assume a 480 by 800 portrait layout, so a 720 by 1280 display gives scaleX
		// 1.5 and scaleY 1.6 whichever way it is held.
		scaleX = ScreenMetrics.shortSide / 480f;
		scaleY = ScreenMetrics.longSide / 800f;

		// Font sizes depend on the identifier from DeviceId and on widthPixels, which, unlike
		// shortSide, changes with orientation.
		if (DeviceId.getDeviceId().length() == 25
				&& !DeviceId.getDeviceId()
						.equals("0000000000000000000000000")) {
			if (metrics.widthPixels > 649)
				setFontSizes(24, 22, 20, 14);
			else if (metrics.widthPixels > 299)
				setFontSizes(22, 20, 18, 12);
			else
				setFontSizes(18, 16, 14, 12);
		} else {
			if (metrics.widthPixels > 690) {
				setFontSizes(40, 36, 32, 28);
			} else {
				setFontSizes(36, 32, 28, 24);
			}
			// Replaces the sizes chosen just above when this exact width and identifier match.
			if (metrics.widthPixels == 480
					&& DeviceId.getDeviceId().equals(
							"0000000000000000000000000")) {
				setFontSizes(22, 20, 18, 12);
			}
		}

	}
}
