/*
 * Posts the current user, app and device ids under the api name "facebooklogout" and adopts the
 * account state the server sends back. Unlike the other requests here, it sends no facebook id. On
 * a success code, processResponse may replace the stored user id and save the profile. It then
 * updates the nickname, the head icon, feature and all timestamps, the feature filename and
 * optional level and xp values. Both timeouts are raised to 60000.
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

public final class FacebookLogoutRequest extends ApiRequest {

	Context context;
	
	JSONArray friends = null;

	
	public FacebookLogoutRequest(Context context) {
		super();
		this.context = context;
		requestName = "FacebookLogout";
	}

	@Override
	public HttpPost buildRequest() {
		JSONObject param = new JSONObject();
		
		// Failures are swallowed, so an exception partway still posts the keys already added,
		// "user-id" first.
		try {	
			param.put("user-id", UserProfile.getUserId());
			param.put("app-id", DoodleMobile.getAppId(context));
			param.put("mac-address", DoodleMobileSettings.getInstance(context).getDeviceIdentifier());
			DoodleMobileSettings.getInstance(context);
			param.put("device", DoodleMobileSettings.getDeviceInfo());
			DoodleMobileSettings.getInstance(context);
			param.put("version", DoodleMobileSettings.getSdkInfo());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(4);
		params.add(new BasicNameValuePair("api", DesCipher.encrypt("facebooklogout")));
		params.add(new BasicNameValuePair("param", DesCipher.encrypt(param.toString())));
		params.add(new BasicNameValuePair("cipher", "ciphered"));
	
		DebugLog.log("FacebookLogout param: " + param.toString());
		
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
					
					String strUserId = null;
					
					// A returned user id replaces the local one, and saveProfile runs at once,
					// before the nickname and the other fields below are set.
					strUserId = (String) data.get("user-id");
					if(strUserId != null)
					{
						UserProfile.setUserId(strUserId);
						UserProfile.saveProfile();
					}
					
					String strUserNickName = (String) data.get("user-nickname");
					
					if(strUserNickName != null)
					{
						UserProfile.setNickname(strUserNickName);
					}

					
					// Optional keys are checked with containsKey, so an absent key keeps the
					// current local value; "feature-timestamp" and "all-timestamp" are read
					// without a check, and a value of another type throws ClassCastException.
					if(data.containsKey("user-headicon-timestamp")) {
						SyncTimestamps.setHeadIconTimestamp((Long)data.get("user-headicon-timestamp"));
					}
						
					if(data.containsKey("facebook-id")) {
						String strFacebookId =(String) data.get("facebook-id");
						UserProfile.setFacebookId(strFacebookId);
					}
					
					
					// If this cast fails, the user id, nickname, head icon timestamp and facebook
					// id are already applied, but the feature filename, "all-timestamp" and query
					// values are not, and result becomes false.
					SyncTimestamps.setFeatureTimestamp((Long)data.get("feature-timestamp"));
					String strFeatureFileName = null;
					if(data.containsKey("feature-filename"))
					{
						strFeatureFileName =(String) data.get("feature-filename");
						if(strFeatureFileName != null)
						{ 
							UserProfile.setFeatureFilename(strFeatureFileName);
						}
					}
					
					SyncTimestamps.setAllTimestamp((Long)data.get("all-timestamp"));
				
					// The four query values are each optional and independent: a reply with only
					// "query-user-xp" updates xp alone.
					if(data.containsKey("query-user-level")) {
						UserProfile.setQueryUserLevel((Long)data.get("query-user-level"));
					}
					if(data.containsKey("query-user-xp")) {
						UserProfile.setQueryUserXp((Long)data.get("query-user-xp"));
					}
					
					if(data.containsKey("query-user-nextxp")) {
						UserProfile.setQueryUserNextXp((Long)data.get("query-user-nextxp"));
					}
					if(data.containsKey("query-user-totalxp")) {
						UserProfile.setQueryUserTotalXp((Long)data.get("query-user-totalxp"));
					}

					
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
			else {
				// Only a non-success code sets resultCode; parse errors return false without
				// touching it.
				resultCode = ResultCode.FAILURE;
				result = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
			result = false;
		}
		
		return result;
	}

	@Override
	public int getReadTimeout() {
		return 60*1000;
	}
	
	@Override
	public int getConnectTimeout() {
		return 60*1000;
	}

}
