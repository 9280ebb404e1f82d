package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.util.DebugLog;
import com.doodlemobile.gamecenter.model.SyncTimestamps;
import com.doodlemobile.gamecenter.model.UserProfile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class SubmitScoreRequest extends ApiRequest
{
    JSONArray pendingItems;
    Context context;

    public String score;

    public Long scoreValue;

    public SubmitScoreRequest(Context pContext, long paramLong)
    {
        this.pendingItems = null;

        this.score = null;
        this.scoreValue = null;

        this.context = pContext;
        this.scoreValue = Long.valueOf(paramLong);
        this.requestName = "SubmitScore";
    }

    @Override
    public final HttpPost buildRequest()
    {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            localJSONObject.put("mac-address", DoodleMobileSettings.getInstance(this.context).getDeviceIdentifier());
            DoodleMobileSettings.getInstance(this.context);
            localJSONObject.put("device", DoodleMobileSettings.getDeviceInfo());
            DoodleMobileSettings.getInstance(this.context);
            localJSONObject.put("version", DoodleMobileSettings.getSdkInfo());
            localJSONObject.put("app-id", DoodleMobile.getAppId(this.context));
            localJSONObject.put("user-id", UserProfile.getUserId());
            localJSONObject.put("submit-score", this.scoreValue);
            if (UserProfile.getFacebookId() != null)
                localJSONObject.put("facebook-id", UserProfile.getFacebookId());
        }
        catch (Exception localException1)
        {
            localException1.printStackTrace();
        }
        // Both the api name and the parameters are sent encrypted
        ArrayList<BasicNameValuePair> localArrayList = new ArrayList<BasicNameValuePair>(4);
        localArrayList.add(new BasicNameValuePair("api", DesCipher.encrypt("submitscore")));
        localArrayList.add(new BasicNameValuePair("param", DesCipher.encrypt(localJSONObject.toString())));
        localArrayList.add(new BasicNameValuePair("cipher", "ciphered"));
        DebugLog.log("Submit Score param: " + localJSONObject.toString());
        try
        {
            this.httpPost.setEntity(new UrlEncodedFormEntity(localArrayList, "utf-8"));
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            localUnsupportedEncodingException.printStackTrace();
        }
        UserProfile.setSubmittedScore(this.scoreValue.longValue());
        return this.httpPost;
    }

    @Override
    public final boolean processResponse(DResponse paramDResponse)
    {
        boolean result = false;
        try
        {
            if (paramDResponse.getCode() == ResultCode.SUCCESS)
            {
                JSONObject localJSONObject = paramDResponse.getData();
                try
                {
                    if ((UserProfile.getUserId() == null) && (localJSONObject.containsKey("user-id")))
                    {
                        String str = (String)localJSONObject.get("user-id");
                        if (str != null)
                            UserProfile.setUserId(str);
                    }
                    if (localJSONObject.containsKey("user-nickname"))
                    {
                        String str = (String)localJSONObject.get("user-nickname");
                        if (str != null)
                            UserProfile.setNickname(str);
                    }
                    if (localJSONObject.containsKey("user-headicon-timestamp"))
                        SyncTimestamps.setHeadIconTimestamp((Long)localJSONObject.get("user-headicon-timestamp"));
                    if (localJSONObject.containsKey("facebook-id"))
                        UserProfile.setFacebookId((String)localJSONObject.get("facebook-id"));
                    this.score = ((String)localJSONObject.get("score"));
                    SyncTimestamps.setFeatureTimestamp(((Long)localJSONObject.get("feature-timestamp")).longValue());
                    if (localJSONObject.containsKey("feature-filename"))
                    {
                        String str = (String)localJSONObject.get("feature-filename");
                        if (str != null)
                            UserProfile.setFeatureFilename(str);
                    }
                    SyncTimestamps.setAllTimestamp(((Long)localJSONObject.get("all-timestamp")).longValue());
                    result = true;
                }
                catch (Exception localException2)
                {
                    localException2.printStackTrace();
                    result = false;
                }
            }
            else
            {
                resultCode = ResultCode.FAILURE;
                result = false;
            }
        }
        catch (Exception localException1)
        {
            localException1.printStackTrace();
            result = false;
        }
        return result;
    }
}
