/*
 * Posts the user, app and device ids under the api name "friendsplaythesamegame" and keeps the
 * server's "friends-play-the-same-game" string for the caller. buildRequest logs the app id, fills
 * the JSON param, encrypts it and the api name with DesCipher, and sets them as a UTF-8 form. On a
 * success code, processResponse fills friendsPlayingSameGame first. It then updates the feature
 * timestamp, feature filename, facebook id and all timestamp; any other code sets resultCode to
 * FAILURE.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.SyncTimestamps;
import com.doodlemobile.gamecenter.model.UserProfile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;


public final class QueryScoreRequest extends ApiRequest {
	
	Context context;
	
	JSONArray friends = null;
	
	/**
	 * Null until processResponse sees a success code, and null again when the reply lacks the key;
	 * it keeps its value even if a later step fails, so a false return can still come with a value
	 * here.
	 */
	public String friendsPlayingSameGame = null;

	public QueryScoreRequest(Context context) {
		super();
		this.context = context;
		requestName = "QueryScore";
	}


	@Override
	public HttpPost buildRequest() {
		Log.w("GetFriendsPlayedTheSameGame", "appid: "  + DoodleMobile.getAppId(context));
		
		JSONObject param = new JSONObject();
		
		// Exceptions are caught, so the form is built from whatever keys were set before the
		// failure.
		try {
			param.put("mac-address", DoodleMobileSettings.getInstance(context).getDeviceIdentifier());
			DoodleMobileSettings.getInstance(context);
			param.put("device", DoodleMobileSettings.getDeviceInfo());
			DoodleMobileSettings.getInstance(context);
			param.put("version", DoodleMobileSettings.getSdkInfo());
			
			param.put("app-id", DoodleMobile.getAppId(context));
			param.put("user-id", UserProfile.getUserId());
			
			String facebook_id = UserProfile.getFacebookId();
			if(facebook_id != null) {
				param.put("facebook-id", facebook_id);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(4);
		params.add(new BasicNameValuePair("api", DesCipher.encrypt("friendsplaythesamegame")));
		params.add(new BasicNameValuePair("param", DesCipher.encrypt(param.toString())));
		params.add(new BasicNameValuePair("cipher", "ciphered"));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return httpPost;
	}

	@Override
	public boolean processResponse(DResponse response) {
		boolean result = true;
		
		try {
			if(response.getCode() == ResultCode.SUCCESS) {
				JSONObject data = response.getData();
				try {
					
					// Read before anything else, so the field is set even when a later timestamp
					// cast fails; a non-String value throws and leaves the previous value.
					friendsPlayingSameGame = (String) data.get("friends-play-the-same-game");
					SyncTimestamps.setFeatureTimestamp((Long)data.get("feature-timestamp"));

					if(data.containsKey("feature-filename")) {
					
						String strFeatureFileName = (String) data.get("feature-filename");
						
						// The filename is stored only when present and non-null; an explicit null
						// in the reply keeps the old filename.
						if(strFeatureFileName != null) {
							UserProfile.setFeatureFilename(strFeatureFileName);
						}
					}
					
					String strFacebookId = null;
					if (data.containsKey("facebook-id")) {
						strFacebookId = (String) data.get("facebook-id");
						UserProfile.setFacebookId(strFacebookId);
					}
					SyncTimestamps.setAllTimestamp((Long)data.get("all-timestamp"));
					
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
			else {
				// Only this branch changes resultCode; exceptions while reading data return false
				// but leave it unchanged.
				result = false;
				resultCode = ResultCode.FAILURE;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

}
