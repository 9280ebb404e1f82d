/*
 * Sends the "insertfacebookid" command carrying the caller's payload, then applies the server's
 * reply. buildRequest puts the user id, payload, app id, device identifier, device and SDK info
 * into a JSON object. It encrypts that JSON and the command name with DesCipher and sets them as a
 * form body on the httpPost field from ApiRequest. processResponse stores a returned Facebook id
 * in UserProfile and both sync timestamps in SyncTimestamps. It returns true only when every step
 * ran without an exception.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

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

public final class InsertFacebookIdRequest extends ApiRequest {
	Context context;
	private String payload;
	JSONArray pendingEntries = null;

	public InsertFacebookIdRequest(Context context, String payload) {
		this.context = context;
		this.payload = payload;
		this.requestName = "InsertFaceBookId";
	}

	@Override
	public HttpPost buildRequest() {
		JSONObject commandData = new JSONObject();
		try {
			commandData.put("user-id", UserProfile.getUserId());
			// The payload is put as given, null included, and unlike the other requests no
			// Facebook id is sent.
			commandData.put("data", this.payload);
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		List<NameValuePair> parms = new ArrayList<NameValuePair>(4);
		String encStr = DesCipher.encrypt("insertfacebookid");
		parms.add(new BasicNameValuePair("api", encStr));
		encStr = DesCipher.encrypt(commandData.toString());
		parms.add(new BasicNameValuePair("param", encStr));
		parms.add(new BasicNameValuePair("cipher", "ciphered"));
		DebugLog.log("InsertFacebookId param: " + commandData.toString());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parms, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}

	@Override
	public boolean processResponse(DResponse dResponse) {
		boolean bRet = false;
		try {
			if (dResponse.getCode() == ResultCode.SUCCESS) {
				JSONObject object = dResponse.getData();
				//object should not be null here
				try {
					// Only the Facebook id is optional in this reply; a missing key keeps the
					// stored id.
					if (object.containsKey("facebook-id")) {
                        UserProfile.setFacebookId((String) object
                                .get("facebook-id"));
                    } 
					
					// The timestamps are read without containsKey, so a missing key passes null to
					// the setter instead of keeping the old value.
					Long featureTimestamp = (Long) object
							.get("feature-timestamp");
					SyncTimestamps.setFeatureTimestamp(featureTimestamp);
					
					Long allTimestamp = (Long) object
					.get("all-timestamp");
					SyncTimestamps.setAllTimestamp(allTimestamp);
					
					bRet = true;
				}catch (Exception e){
					e.printStackTrace();
				}

			} else {
				// Only a non-success code marks resultCode FAILURE. An exception while reading the
				// data returns false with resultCode untouched.
				resultCode = ResultCode.FAILURE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
