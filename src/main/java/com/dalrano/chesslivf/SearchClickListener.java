/*
 * On the search button, reads and stores the search text and sends a search request for it. It
 * then clears the field, switches to the search panel and hides the soft keyboard for the clicked
 * view's window.
 */
package com.dalrano.chesslivf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchClickListener implements View.OnClickListener {
	final ActivityRealTimeMain activity;

	SearchClickListener(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();

		activity.searchText = ((EditText) activity.viewsById.get("searchtext")).getText()
				.toString();
		activity.sendRequest(ServerRequests.buildSearchRequest(activity.searchText));

		((EditText) activity.viewsById.get("searchtext")).setText("");

		activity.showPanel(activity.searchPanel);
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
