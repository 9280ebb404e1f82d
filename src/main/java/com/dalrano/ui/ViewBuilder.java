/*
 * Turns a list of ViewItem descriptions into Android views inside a RelativeLayout. For each item
 * it inflates a layout chosen by viewType and copies the item's properties onto the view. It then
 * scales the item's design-unit box by ScreenMetrics, adds the view to the layout, and records
 * tagged views in the caller's map. ScreenMetrics.initScreen must have run first.
 */
package com.dalrano.ui;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrano.chesslivf.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewBuilder {

	/**
	 * Views are added in list order, so where items overlap, later ones are drawn over earlier
	 * ones. Returns the ListView built from the last list item, or null when there is none.
	 */
	public static ListView buildViews(Context context,
			RelativeLayout viewLayout, ArrayList<ViewItem> items,
			HashMap<String, View> views) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ListView listView = null;
		for (ViewItem viewItem : items) {
			View itemView = null;
			if (viewItem.viewType == ViewItem.IMAGE_ITEM) {
				// Inflating with a null parent leaves the view without layout params, which are
				// set further down.
				itemView = inflater.inflate(R.layout.item_image,
						null);
				((ImageView) itemView)
						.setBackgroundResource(((ImageItem) viewItem).imageRes);

			} else if (viewItem.viewType == ViewItem.TEXT_ITEM
					|| viewItem.viewType == ViewItem.TEXT_ITEM_CENTER) {
				itemView = inflater.inflate(R.layout.item_text, null);

				((TextView) itemView).setText(((TextItem) viewItem).text);
				((TextView) itemView)
						.setTextSize(((TextItem) viewItem).textSize);
				((TextView) itemView).setTextColor(((TextItem) viewItem).textColor);

				// TEXT_ITEM_CENTER takes the same text path and only adds centred gravity.
				if (viewItem.viewType == ViewItem.TEXT_ITEM_CENTER)
					((TextView) itemView).setGravity(Gravity.CENTER);

			} else if (viewItem.viewType == ViewItem.EDIT_ITEM) {
				itemView = inflater.inflate(R.layout.item_edit, null);

				((EditText) itemView).setText(((EditItem) viewItem).text);
				((EditText) itemView).setTextSize(((EditItem) viewItem).textSize);
				((EditText) itemView).setTextColor(((EditItem) viewItem).textColor);
				((EditText) itemView)
						.setBackgroundResource(((EditItem) viewItem).backgroundRes);

				((EditText) itemView).setSelection(((EditText) itemView)
						.length());
				((EditText) itemView).setFocusableInTouchMode(false);
				((EditText) itemView).setOnTouchListener(new FocusOnTouchListener());

			} else if (viewItem.viewType == ViewItem.LIST_ITEM) {
				itemView = inflater.inflate(R.layout.item_list, null);
				listView = (ListView) itemView;
				itemView.setBackgroundResource(((ListItem) viewItem).backgroundRes);
				// A zero cache colour hint keeps the list background visible while scrolling, and
				// removing the divider packs the rows together.
				listView.setCacheColorHint(0);
				listView.setDivider(null);
				listView.setDividerHeight(0);
				listView.setAlwaysDrawnWithCacheEnabled(true);
			} else
				Log.e("Show View Error", "Type Error");

			// Design units are multiplied and then truncated: with scaleX 1.5, width 454 becomes
			// 681 pixels and left 13 becomes 19.
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
					(int) (viewItem.width * ScreenMetrics.scaleX),
					(int) (viewItem.height * ScreenMetrics.scaleY));
			llp.setMargins((int) (viewItem.left * ScreenMetrics.scaleX),
					(int) (viewItem.top * ScreenMetrics.scaleY), 0, 0);
			itemView.setLayoutParams(llp);

			viewLayout.addView(itemView);

			// Items with an empty tag are built but not registered, and a null map skips
			// registration for every item.
			if (views != null && viewItem.tag.length() > 0)
				views.put(viewItem.tag, itemView);

			// Sets clickability both ways, so the item's flag decides it whatever the inflated
			// layout declares.
			if (viewItem.clickable)
				itemView.setClickable(true);
			else
				itemView.setClickable(false);
		}

		return listView;
	}

}
