/*
 * Describes one text label for ViewBuilder, with its text, colour and size. viewType should be
 * TEXT_ITEM, or TEXT_ITEM_CENTER for centred text, because ViewBuilder builds a text view only for
 * those two values.
 */
package com.dalrano.ui;

public final class TextItem extends ViewItem {
	public String text;
	public int textColor;
	public float textSize;

	public TextItem(int viewType, String text, int textColor, float textSize,
			int left, int top, int width, int height) {
		// Not clickable and has an empty tag by default.
		super(viewType, left, top, width, height);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
	}

	public TextItem(int viewType, String text, int textColor, float textSize,
			int left, int top, int width, int height, boolean clickable,
			String tag) {
		super(viewType, left, top, width, height, clickable, tag);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
	}

}
