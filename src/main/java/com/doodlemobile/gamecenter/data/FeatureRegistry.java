package com.doodlemobile.gamecenter.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.Versionurl;
import com.doodlemobile.gamecenter.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The promoted games from the server's feature list (named by the profile's feature file), and the views
 * showing them. A game is a RequestParams: name, key = package, value = icon file.
 */
public final class FeatureRegistry {
	public static final List<FeatureView> featureViews = new ArrayList<FeatureView>();
	private static volatile List<RequestParams> games = new ArrayList<RequestParams>();
	private static boolean loading = false;

	public static List<RequestParams> getGames() {
		return games;
	}

	/** Adds a view to refresh once the games are loaded, and starts loading them if not done yet. */
	public static void register(FeatureView view) {
		featureViews.add(view);
		if (games.isEmpty() && !loading) {
			loading = true;
			new FeatureLoadTask().execute(view.getContext());
		}
	}

	public static boolean load(Context context) {
		try {
			String name = UserProfile.getFeatureFilename();
			byte[] data = name == null ? null : HttpDownloader.download(Versionurl.getUrl(name));
			if (data == null)
				return false;
			List<RequestParams> list = new ArrayList<RequestParams>();
			for (Object item : (JSONArray) JSONValue.parse(new String(data, "UTF-8"))) {
				JSONObject game = (JSONObject) item;
				list.add(new RequestParams((String) game.get("name"), (String) game.get("package"),
						(String) game.get("icon"), null, null));
			}
			games = list;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			loading = false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A game is promoted only while it is not installed. */
	public static boolean isAllowed(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}
}
