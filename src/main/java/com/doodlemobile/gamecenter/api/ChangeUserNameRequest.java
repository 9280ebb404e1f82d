/*
 * Asks the server to rename the current user and applies the reply locally. buildRequest puts app,
 * device and user ids, the new name and any stored "facebook-id" into a JSON object. It encrypts
 * that object and the api name "changeusername" with DesCipher and sets them as the UTF-8 form of
 * the inherited httpPost. processResponse accepts only a success code, then updates the facebook
 * id, the returned nickname and the feature and all timestamps; any other code sets resultCode to
 * FAILURE.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.util.DebugLog;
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

public final class ChangeUserNameRequest extends ApiRequest {

	/**
	 * Sent as "user-name"; the local nickname changes only from the server's "user-nickname"
	 * reply, never from this value.
	 */
	private String newUserName;

	Context context;
	
	JSONArray friends = null;

	
	public ChangeUserNameRequest(Context context, String newUserName) {
		super();
		this.context = context;
		this.newUserName = newUserName;
		requestName = "ChangeUserName";
	}

	@Override
	public HttpPost buildRequest() {
		JSONObject param = new JSONObject();
		
		// A failure while filling param is swallowed, so a partial object is still encrypted and
		// posted.
		try {
			param.put("app-id", DoodleMobile.getAppId(context));
			param.put("mac-address", DoodleMobileSettings.getInstance(context).getDeviceIdentifier());
			DoodleMobileSettings.getInstance(context);
			param.put("device", DoodleMobileSettings.getDeviceInfo());
			DoodleMobileSettings.getInstance(context);
			param.put("version", DoodleMobileSettings.getSdkInfo());
			
			param.put("user-id", UserProfile.getUserId());
			param.put("user-name", newUserName);
			
			String facebook_id = UserProfile.getFacebookId();
			// The key is sent only when a stored id exists, so a user without one sends no
			// "facebook-id" at all rather than a null value.
			if(facebook_id != null) {
				param.put("facebook-id", facebook_id);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Both the api name and the JSON become encoded strings from DesCipher.encrypt, which
		// yields an empty string if encryption fails.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(4);
		params.add(new BasicNameValuePair("api", DesCipher.encrypt("changeusername")));
		params.add(new BasicNameValuePair("param", DesCipher.encrypt(param.toString())));
		params.add(new BasicNameValuePair("cipher", "ciphered"));
	
		DebugLog.log("ChangeUserName param: " + param.toString());
		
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
					
					
					if(data.containsKey("facebook-id")) {
						String strFacebookId = (String) data.get("facebook-id");
						UserProfile.setFacebookId(strFacebookId);
					}
					
					// A missing "user-nickname" gives null and keeps the current nickname; a
					// non-String value throws ClassCastException into the catch below, after the
					// facebook id has already been stored.
					String strUserNickName = (String) data.get("user-nickname");
					
					if(strUserNickName != null)
					{
						UserProfile.setNickname(strUserNickName);
					}
					
					// Both timestamps are cast to Long; if the "feature-timestamp" cast fails,
					// "all-timestamp" is not updated and result becomes false without resultCode
					// changing.
					SyncTimestamps.setFeatureTimestamp((Long)data.get("feature-timestamp"));
					SyncTimestamps.setAllTimestamp((Long)data.get("all-timestamp"));
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
			else {
				resultCode = ResultCode.FAILURE;
				result = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
			result = false;
		}
		
		
		return result;
	}

}
