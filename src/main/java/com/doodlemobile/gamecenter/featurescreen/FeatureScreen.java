/*
 * Keeps one shared screen state that show creates or refreshes, then hands to a background load
 * task. When loading succeeds, the view is added at once, or in delayed mode it is brought in by
 * DismissHandler polling after requestDismiss. showView builds a full-window view over the
 * activity, fades in the cached image, and queues message 12321 on HideHandler to remove it after
 * displaySeconds. The static flags cancelled, loading and landscape are shared with the load task
 * and the handlers, so show must run first to give the other calls an instance to act on.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.ResourceFileManager;

public final class FeatureScreen {
	/**
	 * Created on the first show and reused by every later one; nothing here sets it back to null.
	 */
	static FeatureScreen instance = null;
	Activity activity;
	int displayTime;
	Context context;
	public ImageCache imageCache;
	FeatureScreenGame featureInfo;
	FeatureScreenView view;
	/**
	 * Set by requestDismiss; in delayed mode the poller adds the view only once this is true, then
	 * clears it.
	 */
	boolean dismissRequested;
	/**
	 * Set by cancel and cleared by each show; checked both when the load result arrives and on
	 * each poll.
	 */
	static boolean cancelled = false;
	static boolean loading = false;
	boolean delayedShow;
	static boolean landscape = false;
	DisplayMetrics metrics;
	Handler dismissHandler;
	/**
	 * Seconds the view stays up; every show resets it to 10.
	 */
	static int displaySeconds = 10;
	Handler hideHandler;
	public FeatureScreenListener listener;
	public FeatureScreenCallback callback;

	private FeatureScreen(Context paramContext) {
		activity = null;
		displayTime = 0;
		context = null;
		imageCache = null;
		featureInfo = null;
		view = null;
		dismissRequested = false;
		delayedShow = false;
		metrics = null;
		dismissHandler = null;
		hideHandler = new HideHandler(this);
		displayTime = 0;
		listener = null;
		callback = null;
		context = paramContext;
		imageCache = new ImageCache(paramContext);
	}

	public static void requestDismiss() {
		if (instance != null)
			instance.dismissRequested = true;
	}

	public static void show(Context context) {
		show(context, false);
	}

	/**
	 * The context must be an Activity, since it is cast to read the display size and later hosts
	 * the view. The application context is what gets kept for the cache and the request.
	 */
	public static void show(Context context, boolean delayed) {
		cancelled = false;
		displaySeconds = 10;
		Context appCon = context.getApplicationContext();
		if (instance == null) {
			instance = new FeatureScreen(appCon);
			instance.delayedShow = delayed;
		} else {
			instance.context = appCon;
			instance.imageCache.setContext(appCon);
			instance.delayedShow = delayed;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Wider than tall counts as landscape, for example 1280x720; the request then asks for the
		// large image variant.
		landscape = metrics.widthPixels > metrics.heightPixels;
		instance.metrics = metrics;
		instance.activity = (Activity) context;
		// Loading runs off the main thread, and its completion calls showView or scheduleShow.
		new FeatureScreenLoadTask().execute(new Context[] { appCon, context });
	}

	public static void cancel() {
		if (instance != null) {
			FeatureScreen local = instance;
			local.cancelled = true;
		}
	}

	/**
	 * Takes the screen down: a pending show is cancelled and a shown view hidden.
	 */
	public static void dismiss() {
		cancel();
		hideView();
	}

	/**
	 * Only a visible view is hidden. The view stays in the activity's content, and a later
	 * showView adds a new one on top.
	 */
	public static void hideView() {
		if (instance != null && instance.view != null
				&& instance.view.getVisibility() == View.VISIBLE) {
			instance.view.setVisibility(View.GONE);
			if (instance.listener != null) {
				FeatureScreenListener hideListener = instance.listener;
			}
		}
	}

	/**
	 * Starts polling until the screen may be shown.
	 */
	static void scheduleShow() {
		// The handler is created lazily, so it binds to the looper of the thread making the first
		// call, which is the main thread when this runs from onPostExecute.
		if (instance != null && instance.dismissHandler == null)
			instance.dismissHandler = new DismissHandler();
		if (instance != null)
			instance.dismissHandler.sendEmptyMessageDelayed(0, 330L);
	}

	/**
	 * Does nothing unless a context, the feature record and the downloaded bitmap are all present.
	 */
	static void showView() {
		try {
			if (instance != null
					&& instance.context != null
					&& instance.featureInfo != null
					&& ImageCache.bitmap != null) {
				instance.displayTime = displaySeconds;
				instance.view = new FeatureScreenView(
						instance.activity,
						instance.hideHandler,
						instance.metrics);
				instance.view.setListener(instance.listener);
				instance.view.setFeature(instance.featureInfo);
				instance.view.setVisibility(View.VISIBLE);
				instance.activity.addContentView(
						instance.view,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				ImageView imageView = (ImageView) instance.view
						.findViewById(ResourceFileManager
								.getResourceId(DoodleMobileSettings
										.getInstance(instance.context)
										.packageName, "id",
										"featurescreen_image"));
				imageView
						.setBackgroundDrawable(new BitmapDrawable(
								ImageCache.bitmap));
				AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F,
						1.0F);
				localAlphaAnimation
						.setInterpolator(new AccelerateInterpolator());
				localAlphaAnimation.setDuration(250L);
				imageView.startAnimation(localAlphaAnimation);
				if (instance.callback != null) {
					FeatureScreenCallback appearCallback = instance.callback;
				}
				DoodleMobileAnaylise.logEvent(
						2,
						instance.featureInfo.mMarketUri
								.split("=")[1], "Appear",
						"FeatureScreen");
				// displayTime comes from displaySeconds, so 10 gives a 10000 ms delay; zero falls
				// back to the same 10000 ms.
				if (instance.displayTime != 0) {
					instance.hideHandler
							.sendEmptyMessageDelayed(12321,
									instance.displayTime * 1000L);
				} else {
					instance.hideHandler
							.sendEmptyMessageDelayed(12321, 10000L);
				}
			}
		} catch (OutOfMemoryError e) {
			// On a memory failure, a view already built is hidden so no half-drawn screen stays
			// up.
			if (instance.view != null)
				instance.view.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
