/*
 * Static entry points: one launches the session query task at most once per process, and the other
 * reads the app id from the manifest meta-data.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DoodleMobile {

	private static QueryIDTask queryIdTask = null;
	private static boolean appIdFetched = false;
	
	/**
	 * Starts the session query (user id and profile) once per process.
	 */
	public static void startQueryId(Context context) {
		// The guard tests the static task reference, so later calls do nothing even after the task
		// has finished. Passing the application context keeps the task from holding an Activity.
		if (queryIdTask == null) {
			queryIdTask = new QueryIDTask();
			queryIdTask.execute(context.getApplicationContext());
		}
	}

	public static String getAppId(Context context) {
		String appId = null;
    	Bundle meta = null;
    	
        try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
			    context.getPackageName(), PackageManager.GET_META_DATA);
			meta = info.metaData;
			
			// The id is read first as a string; a purely numeric manifest value is stored as an
			// integer, so getString returns null, and the catch retries with getInt. For example,
			// 12345 becomes "12345". If the meta-data bundle is null, both attempts throw and null
			// is returned.
			appId = meta.getString("doodle_mobile_appid");
			if (appId == null) {
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				appId = String.valueOf(meta.getInt("doodle_mobile_appid"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    	
    	return appId;
	}
}
