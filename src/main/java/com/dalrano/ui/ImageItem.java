/*
 * Describes one image view for ViewBuilder, which sets imageRes as the background of the inflated
 * view.
 */
package com.dalrano.ui;

public final class ImageItem extends ViewItem {
	public int imageRes;

	public ImageItem(int imageRes, int left, int top, int width, int height) {
		// Not clickable and has an empty tag, so ViewBuilder does not register the view.
		super(IMAGE_ITEM, left, top, width, height);
		this.imageRes = imageRes;
	}

	public ImageItem(int imageRes, int left, int top, int width, int height,
			boolean clickable, String tag) {
		super(IMAGE_ITEM, left, top, width, height, clickable, tag);
		this.imageRes = imageRes;
	}
}
