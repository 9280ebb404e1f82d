/*
 * Builds the score-submission call for the game center API and reads its reply. buildRequest
 * gathers device, app, user and score fields into one JSON object, passes both it and the api name
 * through DesCipher.encrypt, and sets them as a UTF-8 form entity on the inherited httpPost.
 * processResponse copies user and sync values from a successful reply into the static UserProfile
 * and SyncTimestamps stores, and keeps the returned score string on this object.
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

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class SubmitScoreRequest extends ApiRequest
{
    JSONArray pendingItems;
    Context context;

    /**
     * Holds the server's "score" string after a successful processResponse; null before that, or
     * if the reply has no such key.
     */
    public String score;

    public Long scoreValue;

    public SubmitScoreRequest(Context context, long scoreValue)
    {
        this.pendingItems = null;

        this.score = null;
        this.scoreValue = null;

        this.context = context;
        this.scoreValue = Long.valueOf(scoreValue);
        this.requestName = "SubmitScore";
    }

    @Override
    public final HttpPost buildRequest()
    {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            // If any lookup below throws, the catch only logs it, and the request is still sent
            // with the fields put before the failure.
            localJSONObject.put("mac-address", DoodleMobileSettings.getInstance(this.context).getDeviceIdentifier());
            DoodleMobileSettings.getInstance(this.context);
            localJSONObject.put("device", DoodleMobileSettings.getDeviceInfo());
            DoodleMobileSettings.getInstance(this.context);
            localJSONObject.put("version", DoodleMobileSettings.getSdkInfo());
            localJSONObject.put("app-id", DoodleMobile.getAppId(this.context));
            localJSONObject.put("user-id", UserProfile.getUserId());
            localJSONObject.put("submit-score", this.scoreValue);
            // The facebook-id key is added only when a Facebook id is already known locally.
            if (UserProfile.getFacebookId() != null)
                localJSONObject.put("facebook-id", UserProfile.getFacebookId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Both the api name and the parameters are sent encrypted
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(4);
        params.add(new BasicNameValuePair("api", DesCipher.encrypt("submitscore")));
        params.add(new BasicNameValuePair("param", DesCipher.encrypt(localJSONObject.toString())));
        params.add(new BasicNameValuePair("cipher", "ciphered"));
        DebugLog.log("Submit Score param: " + localJSONObject.toString());
        try
        {
            // If the encoding is rejected, the entity stays unset but the post is still returned.
            this.httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // The score is recorded in UserProfile as soon as the request is built, whatever the
        // server later answers.
        UserProfile.setSubmittedScore(this.scoreValue.longValue());
        return this.httpPost;
    }

    @Override
    public final boolean processResponse(DResponse response)
    {
        boolean result = false;
        try
        {
            if (response.getCode() == ResultCode.SUCCESS)
            {
                JSONObject localJSONObject = response.getData();
                try
                {
                    // A server-assigned user id is adopted only when none is stored locally, so an
                    // existing id is never overwritten.
                    if ((UserProfile.getUserId() == null) && (localJSONObject.containsKey("user-id")))
                    {
                        String value = (String)localJSONObject.get("user-id");
                        if (value != null)
                            UserProfile.setUserId(value);
                    }
                    if (localJSONObject.containsKey("user-nickname"))
                    {
                        String value = (String)localJSONObject.get("user-nickname");
                        if (value != null)
                            UserProfile.setNickname(value);
                    }
                    if (localJSONObject.containsKey("user-headicon-timestamp"))
                        SyncTimestamps.setHeadIconTimestamp((Long)localJSONObject.get("user-headicon-timestamp"));
                    if (localJSONObject.containsKey("facebook-id"))
                        UserProfile.setFacebookId((String)localJSONObject.get("facebook-id"));
                    // No containsKey check here: an absent "score" simply leaves the field null.
                    this.score = ((String)localJSONObject.get("score"));
                    // "feature-timestamp" and "all-timestamp" are required; if either is missing,
                    // unboxing null throws, the catch returns false, yet the user id, nickname,
                    // head icon time, Facebook id and score set above stay applied.
                    SyncTimestamps.setFeatureTimestamp(((Long)localJSONObject.get("feature-timestamp")).longValue());
                    if (localJSONObject.containsKey("feature-filename"))
                    {
                        String value = (String)localJSONObject.get("feature-filename");
                        if (value != null)
                            UserProfile.setFeatureFilename(value);
                    }
                    // Set last, so result becomes true only once every preceding read succeeded.
                    SyncTimestamps.setAllTimestamp(((Long)localJSONObject.get("all-timestamp")).longValue());
                    result = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    result = false;
                }
            }
            else
            {
                // Only a non-success code marks the inherited resultCode as FAILURE; a parse
                // failure in the inner catch leaves it untouched.
                resultCode = ResultCode.FAILURE;
                result = false;
            }
        }
        catch (Exception e)
        {
            // Catches failures from the response object itself, such as a null response at
            // getCode.
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
