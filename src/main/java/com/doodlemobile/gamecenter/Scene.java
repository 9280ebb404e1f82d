/*
 * Abstract RelativeLayout page that keeps a reference to its GameCenterActivity; each subclass
 * must implement refresh.
 */
package com.doodlemobile.gamecenter;

import android.widget.RelativeLayout;

/**
 * A page of the game center.
 */
public abstract class Scene extends RelativeLayout {
	protected GameCenterActivity activity;

	public Scene(GameCenterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public abstract void refresh();
}
