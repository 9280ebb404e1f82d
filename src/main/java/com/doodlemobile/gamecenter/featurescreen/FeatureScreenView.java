/*
 * Full-screen layout, inflated from the package's resources, that turns a finger lift into one of
 * two actions depending on where it lands. A close zone near the top-right corner hides the view.
 * An action zone near the bottom-left opens the feature's market URI with a VIEW intent and logs a
 * click. Zone sizes differ by orientation and are taken from the metrics given at construction.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.ResourceFileManager;

public final class FeatureScreenView extends RelativeLayout {
	private Handler handler = null;
	private DisplayMetrics metrics = new DisplayMetrics();
	private FeatureScreenGame feature = null;
	private Context context = null;
	private FeatureScreenListener listener = null;

	public FeatureScreenView(Context context, Handler hideHandler,
			DisplayMetrics metrics_) {
		super(context, null);
		this.context = context;
		handler = hideHandler;
		metrics = metrics_;
		((LayoutInflater) context.getSystemService("layout_inflater"))
				.inflate(ResourceFileManager.getResourceId(DoodleMobileSettings
						.getInstance(getContext()).packageName, "layout",
						"dm_featurescreen_layout"), this);
	}

	public final void setFeature(FeatureScreenGame game) {
		feature = game;
	}

	/**
	 * Only the first non-null listener is kept; later calls are ignored once one is set.
	 */
	public final void setListener(FeatureScreenListener listener) {
		if (this.listener == null)
			this.listener = listener;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean landscape = false;
			// Orientation comes from the metrics captured at construction, not from the current
			// display.
			if (metrics.widthPixels > metrics.heightPixels)
				landscape = true;
			else
				landscape = false;
			if (landscape) {
				// Landscape close zone is the right tenth and top fifth; on 1280x720 that means x
				// > 1152 and y < 144.
				if (event.getX() > (float) (metrics.widthPixels * 9) / 10.0F
						&& event.getY() < (float) metrics.heightPixels / 5.0F) {
					setVisibility(View.GONE);
					if (listener != null) {
						FeatureScreenListener hideListener = listener;
					}
				} else if (event.getX() < (float) metrics.widthPixels
						/ 2.0F
						&& event.getX() > (float) metrics.widthPixels
								/ 6.0F
						&& event.getY() > (float) (metrics.heightPixels * 2) / 3.0F) {
					// Landscape action zone lies between one sixth and half of the width, in the
					// bottom third; on 1280x720 that is x between about 213 and 640 with y > 480.
					try {
						Uri uri = Uri.parse(feature.mMarketUri);
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						context.startActivity(intent);
						setVisibility(View.GONE);
						if (listener != null) {
							FeatureScreenListener hideListener = listener;
						}
					} catch (Exception ex) {
						// A failed launch leaves the overlay visible and shows a short toast; the
						// click is logged either way.
						android.widget.Toast.makeText(context, "Open Android Market Failed ... ", android.widget.Toast.LENGTH_SHORT).show();
						ex.printStackTrace();
					}
					DoodleMobileAnaylise.logEvent(2,
							feature.mMarketUri.split("=")[1],
							"Clicks", "FeatureScreen");
				}
			} else {
				// Portrait close zone is the right fifth and top tenth; on 720x1280 that means x >
				// 576 and y < 128.
				if (event.getX() > (float) (metrics.widthPixels * 4) / 5.0F
						&& event.getY() < (float) metrics.heightPixels
								/ 10.0F) {
					setVisibility(View.GONE);
					if (listener != null) {
						FeatureScreenListener hideListener = listener;
					}
				} else if (event.getX() < (float) metrics.widthPixels
						/ 2.0F
						&& event.getY() > (float) (metrics.heightPixels * 4) / 5.0F) {
					// Portrait action zone is the left half and bottom fifth, that is x < 360 and
					// y > 1024 on 720x1280.
					try {
						Uri uri = Uri.parse(feature.mMarketUri);
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						context.startActivity(intent);
						setVisibility(View.GONE);
						if (listener != null) {
							FeatureScreenListener hideListener = listener;
						}
					} catch (Exception ex) {
						android.widget.Toast.makeText(context, "Open Android Market Failed ... ", android.widget.Toast.LENGTH_SHORT).show();
						ex.printStackTrace();
					}
					DoodleMobileAnaylise.logEvent(2,
							feature.mMarketUri.split("=")[1],
							"Clicks", "FeatureScreen");
				}
			}
		}
		// Returns true for every event, so the overlay keeps receiving each whole gesture and
		// nothing beneath it gets touches.
		return true;
	}
}
