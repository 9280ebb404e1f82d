/*
 * Builds the "queryscore" call and reads its reply. buildRequest puts device, SDK, app and user
 * ids, the daily flag and the Facebook id (when one is set) into a JSON object. It encrypts that
 * object and the API name into a form-encoded POST. processResponse then copies the returned
 * score, timestamps, feature file name and Facebook id into this object, SyncTimestamps and
 * UserProfile. SyncTimestamps must have been constructed first: its setters use a static
 * preferences object that only its constructor sets.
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

public final class QueryDailyScoresRequest extends ApiRequest {

	Context context;
	JSONArray pendingEntries = null;
	/**
	 * Holds the score string from the last successful reply; it stays null until one arrives.
	 */
	public String score = null;

	public QueryDailyScoresRequest(Context context) { 
		this.context = context;
		this.requestName = "QueryScore";
	}

	@Override
	public HttpPost buildRequest() {
		Log.w("QueryScore", "appid: "+DoodleMobile.getAppId(context));
		JSONObject commandData = new JSONObject();
		try {
			commandData.put("mac-address", DoodleMobileSettings.getInstance(context).getDeviceIdentifier());
			DoodleMobileSettings.getInstance(context);
			commandData.put("device", DoodleMobileSettings.getDeviceInfo());
			DoodleMobileSettings.getInstance(context);
			commandData.put("version", DoodleMobileSettings.getSdkInfo());
			
			commandData.put("app-id", DoodleMobile.getAppId(context));
			commandData.put("user-id", UserProfile.getUserId());
			
			commandData.put("daily", "1");
			// The facebook-id key is left out entirely when the profile has no Facebook id.
			if (UserProfile.getFacebookId() != null) {
				commandData.put("facebook-id", UserProfile.getFacebookId());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		List<NameValuePair> parms = new ArrayList<NameValuePair>(4);
		// The API name and the JSON parameters are each encrypted with DesCipher, and the plain
		// "cipher" field marks them as ciphered.
		String encStr = DesCipher.encrypt("queryscore");
		parms.add(new BasicNameValuePair("api", encStr));
		encStr = DesCipher.encrypt(commandData.toString());
		parms.add(new BasicNameValuePair("param", encStr));
		parms.add(new BasicNameValuePair("cipher", "ciphered"));
		DebugLog.log("QueryDoodleID param: " + commandData.toString());
		try {
			// If the encoding were rejected, the shared POST would be returned with whatever
			// entity it already had.
			httpPost.setEntity(new UrlEncodedFormEntity(parms, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns the single HttpPost made in the ApiRequest constructor, so each call replaces
		// that object's entity.
		return httpPost;
	}

	@Override
	public boolean processResponse(DResponse dResponse) {
		boolean bRet = false;
		try {
			if (dResponse.getCode() == ResultCode.SUCCESS) {
				JSONObject object = dResponse.getData();
				try {
					// The score is stored before any other field, so it is kept even if a later
					// step throws and the method returns false.
					score = (String)object.get("score");
					
					
					// Unboxing a missing "feature-timestamp" throws NullPointerException, which
					// the inner catch swallows; the feature file name, Facebook id and
					// all-timestamp are then never applied.
					SyncTimestamps.setFeatureTimestamp((Long) object.get("feature-timestamp"));
					
					if (object.containsKey("feature-filename")) {
						String featureFilename = (String) object.get("feature-filename");
						if (featureFilename != null) {
							UserProfile.setFeatureFilename(featureFilename);
						}
					}
					// A Facebook id sent by the server replaces the stored one, even when the
					// server sends it as null.
					if (object.containsKey("facebook-id")) {
						UserProfile.setFacebookId((String) object
								.get("facebook-id"));
					} 
					SyncTimestamps.setAllTimestamp((Long) object.get("all-timestamp"));
						
					// True only when every step above ran without an exception.
					bRet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// Only a non-success code from the server sets FAILURE; a reply that fails to
				// parse leaves resultCode unchanged.
				resultCode = ResultCode.FAILURE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
