/*
 * Describes a list centred across the width: left 13 plus width 454 leaves 13 units on each side
 * of the 480-unit design width.
 */
package com.dalrano.ui;

import com.dalrano.chesslivf.R;

public final class ListItem extends ViewItem {
	public ListItem(int top, int height) {
		super(LIST_ITEM, 13, top, 454, height);
		this.backgroundRes = R.drawable.rt_listbg;
	}

	public int backgroundRes;
}
