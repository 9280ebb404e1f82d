/*
 * Holds the type, position and size in design units, clickability and tag of one view for
 * ViewBuilder, and subclasses add the view's content fields.
 */
package com.dalrano.ui;

public class ViewItem {
	/**
	 * ViewBuilder branches on these values, and TEXT_ITEM_CENTER goes through the TEXT_ITEM path
	 * with centred text.
	 */
	public final static int IMAGE_ITEM = 1;
	public final static int TEXT_ITEM = 2;
	public final static int TEXT_ITEM_CENTER = 20;
	public final static int EDIT_ITEM = 3;
	public final static int LIST_ITEM = 4;

	public int viewType;

	public int left, top, width, height;
	public boolean clickable;
	public String tag;

	public ViewItem(int viewType, int left, int top, int width, int height) {
		// Defaults to not clickable with an empty tag, so ViewBuilder does not register the view.
		this(viewType, left, top, width, height, false, "");
	}

	public ViewItem(int viewType, int left, int top, int width, int height,
			boolean clickable, String tag) {

		this.viewType = viewType;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.clickable = clickable;
		this.tag = tag;
	}
}
