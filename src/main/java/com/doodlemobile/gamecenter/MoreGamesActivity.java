package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.data.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the promoted games of FeatureRegistry; a tap opens that game's market page.
 */
public class MoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<RequestParams> games = new ArrayList<RequestParams>(FeatureRegistry.getGames());
		List<String> names = new ArrayList<String>();
		for (RequestParams game : games) {
			names.add(game.name);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + games.get(position).key)));
			}
		});
		setContentView(list);
	}
}
