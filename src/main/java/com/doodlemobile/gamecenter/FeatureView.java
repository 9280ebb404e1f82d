package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.data.RequestParams;

import java.util.List;

/**
 * Shows one promoted game of FeatureRegistry, its icon and name, and moves on to the next one every
 * configured number of seconds. Until the games are loaded there is no current game.
 */
public class FeatureView extends LinearLayout {
	private static int interval = 30;
	private static int next = 0;

	public String position = null;
	private RequestParams currentGame = null;
	private final ImageView icon;
	private final TextView title;
	private final Runnable rotate = new Runnable() {
		public void run() {
			refresh();
		}
	};

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		icon = new ImageView(context);
		title = new TextView(context);
		addView(icon);
		addView(title);
		FeatureRegistry.register(this);
		refresh();
	}

	/** Seconds each game stays shown. */
	public static void configure(int seconds) {
		interval = seconds;
	}

	public RequestParams getCurrentGame() {
		return currentGame;
	}

	/** The market page of the current game. */
	public Intent getLaunchIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + currentGame.key));
	}

	/** Shows the next game, if any; position is its place in the list. */
	public void refresh() {
		List<RequestParams> games = FeatureRegistry.getGames();
		removeCallbacks(rotate);
		if (games.isEmpty()) {
			return;
		}
		int index = next++ % games.size();
		currentGame = games.get(index);
		position = String.valueOf(index);
		title.setText(currentGame.name);
		icon.setVisibility(INVISIBLE);
		new GetFeatureImageTask().execute(currentGame.value, icon);
		postDelayed(rotate, interval * 1000L);
	}
}
