/*
 * Starts a session by asking the server for this device's user id and loading the reply into the
 * static profile stores. buildRequest sends no user id, only the app id, device identifier, device
 * and SDK info and any known Facebook id. That JSON is encrypted with DesCipher under the command
 * name "onstartsession" and set as a form body on the httpPost field from ApiRequest.
 * processResponse writes the returned user id, nickname, Facebook id, timestamps, level and
 * experience values, and game, company and link strings into UserProfile and SyncTimestamps,
 * saving the profile when a user id arrives. Both timeouts are raised for this call.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.SyncTimestamps;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Retrieve or generate a user id. It should be called on the start up
 */
public final class OnStartSessionRequest extends ApiRequest {

	Context context;
	JSONArray pendingEntries = null;

	public OnStartSessionRequest(Context context) {
		this.context = context;
		this.requestName = "OnStartSession";
	}

	@Override
	public HttpPost buildRequest() {

		// No user id is sent; this call is what supplies it, so the request carries only app,
		// device and optional Facebook identifiers.
		JSONObject commandData = new JSONObject();

		try {
			commandData.put("app-id", DoodleMobile.getAppId(context));
			String macAddress = DoodleMobileSettings.getInstance(context)
					.getDeviceIdentifier();
			commandData.put("mac-address", macAddress);

			DoodleMobileSettings.getInstance(context);
			Object deviceInfo = DoodleMobileSettings.getDeviceInfo();
			commandData.put("device", deviceInfo);

			DoodleMobileSettings.getInstance(context);
			Object sdkInfo = DoodleMobileSettings.getSdkInfo();
			commandData.put("version", sdkInfo);

			if (UserProfile.getFacebookId() != null) {
				commandData.put("facebook-id", UserProfile.getFacebookId());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		List<NameValuePair> parms = new ArrayList<NameValuePair>(4);

		String encStr = DesCipher.encrypt("onstartsession");
		parms.add(new BasicNameValuePair("api", encStr));
		encStr = DesCipher.encrypt(commandData.toString());
		parms.add(new BasicNameValuePair("param", encStr));
		parms.add(new BasicNameValuePair("cipher", "ciphered"));

		DebugLog.log("OnStartSession param: " + commandData.toString());

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parms, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpPost;
	}

	@Override
	public boolean processResponse(DResponse dResponse) {
		boolean result = false;

		if (dResponse.getCode() == ResultCode.SUCCESS) {
			JSONObject object = dResponse.getData();

			try {
				// A success with no data returns false without setting resultCode, so resultCode
				// alone can't tell this case from a parse failure.
				if (object == null) {
					Log.w("com.doodlemobile.gamecenter.api.OnStartSession",
							"processResponse(DResponse dResponse) failed... object = null");
					return false;
				}

				String userId = (String) object.get("user-id");
				// saveProfile is called only here, right after the user id is set and before the
				// fields below are applied.
				if (userId != null) {
					UserProfile.setUserId(userId);
					UserProfile.saveProfile();
				}

				String nickName = (String) object.get("user-nickname");
				if (nickName != null) {
					UserProfile.setNickname(nickName);
				}

				if (object.containsKey("user-headicon-timestamp")) {
					SyncTimestamps
							.setHeadIconTimestamp((Long) object
									.get("user-headicon-timestamp"));
				}

				// The Facebook id mirrors the server: an absent key clears the local id to null
				// rather than keeping it.
				if (object.containsKey("facebook-id")) {
					UserProfile.setFacebookId((String) object
							.get("facebook-id"));
				} else {
					UserProfile.setFacebookId(null);
				}

				// feature-timestamp and all-timestamp are read without containsKey, so a missing
				// key passes null to the setter.
				SyncTimestamps.setFeatureTimestamp((Long) object
						.get("feature-timestamp"));

				if (object.containsKey("feature-filename")) {
					String featureFilename = (String) object
							.get("feature-filename");
					if (featureFilename != null) {
						UserProfile.setFeatureFilename(featureFilename);
					}
					// Logs the raw value, which may be null even when the stored filename was left
					// unchanged.
					Log.d("OnStartSession---------------",
							"------------+"+(String) object.get("feature-filename"));
				}

				SyncTimestamps
						.setAllTimestamp((Long) object.get("all-timestamp"));
				
				if (object.containsKey("query-user-level")) {
					UserProfile.setQueryUserLevel((Long) object.get("query-user-level"));
				}
				
				if (object.containsKey("query-user-xp")) {
					UserProfile.setQueryUserXp((Long) object.get("query-user-xp"));
				}
				
				if (object.containsKey("query-user-nextxp")) {
					UserProfile.setQueryUserNextXp((Long) object.get("query-user-nextxp"));
				}
				
				if (object.containsKey("query-user-totalxp")) {
					UserProfile.setQueryUserTotalXp((Long) object.get("query-user-totalxp"));
				}
				
				if (object.containsKey("game-name")) {
					UserProfile.setGameName((String) object.get("game-name"));
				}
				
				if (object.containsKey("company-name")) {
					UserProfile.setCompanyName((String) object.get("company-name"));
				}
				
				if (object.containsKey("imageuri")) {
					UserProfile.setImageUri((String) object.get("imageuri"));
				}
				
				if (object.containsKey("marketuri")) {
					UserProfile.setMarketUri((String) object.get("marketuri"));
				}
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("com.doodlemobile.gamecenter.api.OnStartSession",
						"processResponse(DResponse dResponse) failed... throw exception = "
								+ e.getMessage());
				return false;
			}

		} else {
			resultCode = ResultCode.FAILURE;
		}

		return result;
	}

	@Override
	public int getConnectTimeout() {
		// 60 * 1000 = 60000, overriding the ApiRequest timeout for this call; getReadTimeout
		// returns the same value.
		return 60 * 1000;
	}

	@Override
	public int getReadTimeout() {
		return 60 * 1000;
	}

}
