/*
 * Builds each player-list row by position from activity.playerList. It inflates a pairlistentry
 * row, has addPlayerItem describe the player and ViewBuilder draw that into the row panel. The
 * panel is then made clickable with a PlayerRowClickListener bound to that player.
 */
package com.dalrano.chesslivf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.dalrano.ui.ViewBuilder;

import java.util.ArrayList;
import java.util.List;

final class PlayerListAdapter extends ArrayAdapter {
	private Context context;
	final ActivityRealTimeMain activity;

	public PlayerListAdapter(ActivityRealTimeMain activity, Context context,
			List lists) {
		super(context, R.layout.adview, lists);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlayerInfo currentInfo = (PlayerInfo) activity.playerList.get(position);
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		// convertView is not reused, so every call inflates a fresh row.
		View view = inflater.inflate(R.layout.pairlistentry, null);
		RelativeLayout panel = (RelativeLayout) view.findViewById(R.id.pairPanel);

		ArrayList items = new ArrayList();
		ActivityRealTimeMain.addPlayerItem(items, currentInfo);
		ViewBuilder.buildViews(context, panel, items, null);

		panel.setClickable(true);
		panel.setOnClickListener(new PlayerRowClickListener(this, currentInfo));

		return view;
	}
}
