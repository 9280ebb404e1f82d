/*
 * Describes one editable text field for ViewBuilder: its starting text, text colour and size, a
 * background drawable, and its box in design units.
 */
package com.dalrano.ui;

public final class EditItem extends ViewItem {
	public String text;
	public int textColor, backgroundRes;
	public float textSize;

	public EditItem(int backgroundRes, String text, int textColor,
			float textSize, int left, int top, int width, int height,
			String tag) {
		// Always clickable, and the tag lets ViewBuilder register the built EditText under that
		// name.
		super(EDIT_ITEM, left, top, width, height, true, tag);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.backgroundRes = backgroundRes;
	}

}
