/*
 * Keeps a process-wide singleton built from the application context: package name, SDK info, a
 * UserProfile and a SyncTimestamps store, plus device info filled in separately from an Activity.
 * createInstance, also reached through getInstance, must run with a non-null context before the
 * static accessors, which read the static instance directly. getDeviceIdentifier joins the Wi-Fi
 * MAC address and the telephony device id into one string, substituting "null" for either missing
 * part.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.doodlemobile.gamecenter.model.SyncTimestamps;
import com.doodlemobile.gamecenter.model.UserProfile;

import org.json.JSONObject;

public class DoodleMobileSettings {
	Context appContext;	
	private static DoodleMobileSettings instance = null;

	private JSONObject deviceInfo = null;
	private JSONObject sdkInfo = null;
	private UserProfile preferences = null;
	private SyncTimestamps storage = null;

	public String packageName = null;	
	boolean initialized = false;

	/**
	 * Keeps only the application context, so the singleton does not hold an Activity.
	 */
	private DoodleMobileSettings(Context context) {
		this.appContext = context.getApplicationContext();
	}
	
	public static DoodleMobileSettings getInstance(Context context) {
		return createInstance(context);
	}
	
	/**
	 * Requires createInstance to have run, or the final assignment throws on a null instance. If
	 * building the object fails, an empty JSON object is stored instead, so getDeviceInfo is
	 * non-null after this call.
	 */
	public static void setDeviceInfo(Activity activity) {
		JSONObject _deviceInfo = null;
		DisplayMetrics dm = new DisplayMetrics();

		try {
			_deviceInfo = new JSONObject();
			_deviceInfo.put("device", Build.DEVICE);
			
			// Display metrics come from an Activity's window manager, which is why this method
			// takes an Activity rather than the application context.
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			_deviceInfo.put("width", dm.widthPixels);
			_deviceInfo.put("height", dm.heightPixels);
			_deviceInfo.put("density", dm.density);
			
			_deviceInfo.put("display", Build.DISPLAY);
			_deviceInfo.put("product", Build.PRODUCT);
			_deviceInfo.put("id", Build.ID);
			_deviceInfo.put("brand", Build.BRAND);
		} catch (Exception e) {
			_deviceInfo = new JSONObject();
			e.printStackTrace();
		}
		instance.deviceInfo = _deviceInfo;
	}
	
	public static boolean isListedGame() {
		boolean listed = false;
		
		try {
			// Exact match against a fixed list of package names. If instance or packageName is
			// null, the exception is swallowed and false is returned.
			if ((instance.packageName.equals("com.wordsmobile.slot")) ||
					(instance.packageName.equals("com.kiwifruitmobile.sudoku")) ||
					(instance.packageName.equals("com.candydroid.breakblock")) ||
					(instance.packageName.equals("com.forthblue.pool")) ||
					(instance.packageName.equals("com.wordsmobile.hunterville")) ||
					(instance.packageName.equals("com.shootbubble.bubbledexlue")) ||
					(instance.packageName.equals("com.sniper.activity")) ||
					(instance.packageName.equals("com.wordsmobile.rugby")) ||
					(instance.packageName.equals("com.sword.game.bubble")) ||
					(instance.packageName.equals("com.baileyz.bluppypro")) ||
					(instance.packageName.equals("com.threed.bowling")) ||
					(instance.packageName.equals("com.doodle.restaurant")) ||
					(instance.packageName.equals("com.tapglider")) ||
					(instance.packageName.equals("com.dalrano.chesslivf")) ||
					
					(instance.packageName.equals("com.doodlemobile.gamecenter")) ) {
				listed = true;
			}
		} catch (Exception e) {
		}

		return listed;
	}
	
	public static DoodleMobileSettings createInstance(Context nullOrContext) {
		// Only the first call with a non-null context builds the singleton. Later calls, and calls
		// with null, return the existing instance, which is null if nothing has been built yet.
		if (instance == null && nullOrContext != null) {
			Context appContext = nullOrContext.getApplicationContext();
			
			try {
				instance = new DoodleMobileSettings(appContext);
			} catch (Exception e) {
				Log.w("DoodleMobileSettings", "getInstance() failed..." + e.getMessage());
			};
				
			instance.getDeviceIdentifier();
			// Fills the cached sdkInfo so later getSdkInfo calls return the same object.
			instance.getSdkInfo();
			
			instance.preferences = new UserProfile(appContext);
			if (instance.preferences == null) {
				Log.w("DoodleMobileSettings", "new GameCenterPrefences(context) failed...");
			}
			
			instance.storage = new SyncTimestamps(appContext);
			
			// The dialogs use this name to resolve layout and id resources by string.
			instance.packageName = appContext.getPackageName();
			instance.initialized = false;
		}
		return instance;
	}
	
	public static JSONObject getDeviceInfo() {
		return instance.deviceInfo;
	}
	
	public static JSONObject getSdkInfo() {
		// Built lazily once. If the put fails, null is cached, and the null check then retries on
		// the next call.
		if (instance.sdkInfo == null) {
			JSONObject sdk = null;
			try {
				sdk = new JSONObject();
				sdk.put("sdk", Build.VERSION.SDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance.sdkInfo = sdk;
		}
		return instance.sdkInfo;
	}

	private String getImei() {
		// The literal string "null" is the placeholder for a missing id, the same one
		// getDeviceIdentifier uses.
		String imei = "null";	

		TelephonyManager mTelephonyMgr = (TelephonyManager) appContext
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (mTelephonyMgr == null) {
			Log.w("DoodleMobileSettings", "getSystemService(Context.TELEPHONY_SERVICE) failed...");
		}
		else {
			imei = "null";	

			try {
				// Any exception here, such as a missing permission, leaves the placeholder. A null
				// return is handled by the caller.
				imei = mTelephonyMgr.getDeviceId();
			} catch (Exception e) {
				Log.d("DoodleMobileSettings", "getImeiAddress() failed..., " + e.getMessage());
			}
		}

		return imei;
	}
	
	
	public final String getDeviceIdentifier() {
		WifiManager wifiManager = (WifiManager) appContext
		.getSystemService(Context.WIFI_SERVICE);
		
		WifiInfo wifiInfo = null;
		try {
			// On a device without a Wi-Fi service, wifiManager is null; the exception is caught
			// and logged, and wifiInfo stays null.
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (Exception e) {
			Log.d("DoodleMobileSettings", "getMacAddress() failed..., " + e.getMessage());
		}
	
		String macAddress = wifiInfo == null ? null : wifiInfo.getMacAddress();
		if (macAddress == null || macAddress.length() == 0) {
			macAddress = "null";
		}
		
		String imei = getImei();
		if (imei == null || imei.length() == 0) {
			imei = "null";
		}
		
		// With MAC "m" and device id "d", the result is "m--dm--d"; with both missing, it is
		// "null--dm--null".
		String deviceIdentifier = new StringBuilder().append(macAddress).append("--dm--").append(imei).toString();
		
		return deviceIdentifier;
	}
	
} // EOF Class DoodleMobileSettings
