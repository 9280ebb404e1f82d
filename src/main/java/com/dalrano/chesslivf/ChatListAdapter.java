/*
 * Renders each chat row as a bubble, picking one of two layouts by whether the entry came from the
 * opponent. Text, timestamp and sender name are filled in at sizes taken from ScreenMetrics. Each
 * row is read by position from ServerRequests.chatEntries, not from the list the adapter was
 * given.
 */
package com.dalrano.chesslivf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrano.ui.ScreenMetrics;

import java.util.List;

/**
 * Rows are read from ServerRequests.chatEntries by position, so it must hold at least as many
 * entries as the list passed in.
 */
final class ChatListAdapter extends ArrayAdapter {
	/**
	 * The context is kept for the inflater lookup in getView; the superclass gets it as well.
	 */
	private Context context;
	final ActivityRealTimeGame activity;

	public ChatListAdapter(ActivityRealTimeGame activity, Context context,
			List lists) {
		super(context, R.layout.main, lists);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatEntry entry = ((ChatEntry) ServerRequests.chatEntries.get(position));
		String item = entry.text;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");

		// Own messages use the chatbuble layout with the chattext, chattime and myname ids.
		// Opponent messages use chatbubleleft with the op-prefixed ids, so each branch must look
		// up its own ids.
		if (!entry.fromOpponent) {
			// convertView is never reused, so every call inflates a new row. With a null parent,
			// the layout's root params are not applied.
			View view = inflater.inflate(R.layout.chatbuble, null);

			((TextView) view.findViewById(R.id.chattext)).setText(item);
			((TextView) view.findViewById(R.id.chattext))
					.setTextSize(ScreenMetrics.bodySize);
			((TextView) view.findViewById(R.id.chattime)).setText(entry.timestamp);
			((TextView) view.findViewById(R.id.chattime))
					.setTextSize(ScreenMetrics.smallSize);
			((TextView) view.findViewById(R.id.myname))
					.setText(entry.displayName);
			((TextView) view.findViewById(R.id.myname)).setTextSize(ScreenMetrics.smallSize);

			return view;
		} else {
			View view = inflater.inflate(R.layout.chatbubleleft, null);
			((TextView) view.findViewById(R.id.opchattext)).setText(item);
			((TextView) view.findViewById(R.id.opchattext))
					.setTextSize(ScreenMetrics.bodySize);
			((TextView) view.findViewById(R.id.opchattime))
					.setText(entry.timestamp);
			((TextView) view.findViewById(R.id.opchattime))
					.setTextSize(ScreenMetrics.smallSize);
			((TextView) view.findViewById(R.id.opname))
					.setText(entry.displayName);
			((TextView) view.findViewById(R.id.opname)).setTextSize(ScreenMetrics.smallSize);

			return view;
		}
	}
}
