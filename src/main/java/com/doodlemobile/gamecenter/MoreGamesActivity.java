/*
 * Shows the names of FeatureRegistry's games in a plain list and opens a tapped game's market
 * page, loading the registry in the background when it is still empty.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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

	/**
	 * games and the adapter rows are filled in the same order, so a tapped row's position indexes
	 * games directly.
	 */
	final List<RequestParams> games = new ArrayList<RequestParams>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + games.get(position).key)));
			}
		});
		setContentView(list);
		showGames();
		// The list is loaded here when no promote view has loaded it yet.
		if (games.isEmpty()) {
			// FeatureRegistry.load runs off the UI thread; onPostExecute rebuilds the list from
			// the registry whatever load returned.
			new AsyncTask<Void, Void, Boolean>() {
				protected Boolean doInBackground(Void... params) {
					return FeatureRegistry.load(MoreGamesActivity.this);
				}

				protected void onPostExecute(Boolean loaded) {
					showGames();
				}
			}.execute();
		}
	}

	void showGames() {
		// Clearing both lists first keeps repeated calls from doubling the rows.
		games.clear();
		games.addAll(FeatureRegistry.getGames());
		adapter.clear();
		for (RequestParams game : games) {
			adapter.add(game.name);
		}
	}
}
