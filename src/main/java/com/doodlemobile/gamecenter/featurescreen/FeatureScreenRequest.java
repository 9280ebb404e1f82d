/*
 * Builds the form-encoded POST for the feature image API and parses its reply. The body carries
 * the encrypted API name, the installed packages that share this app's user id or match a fixed
 * set of names, and a version field. On success, the first entry of the JSON msg array becomes a
 * FeatureScreenGame saved to FeatureScreenStore, which the load task reads right after.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.api.DResponse;
import com.doodlemobile.gamecenter.api.DesCipher;
import com.doodlemobile.gamecenter.api.ResultCode;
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
import org.json.simple.JSONValue;

public final class FeatureScreenRequest extends ApiRequest {
	/**
	 * True in landscape; selects the large image variant when the reply is parsed.
	 */
	private boolean largeImage;
	private Context context;

	public FeatureScreenRequest(Context con, boolean large) {
		context = null;
		largeImage = false;
		context = con;
		largeImage = large;
		// Name used by the base class; it is also encrypted into the api field.
		requestName = "DownloadScreenImageAPI";
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public final HttpPost buildRequest() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
		pairs.add(new BasicNameValuePair("api", DesCipher.encrypt(requestName)));
		String packageStr = null;

		String pname = context.getPackageName();

		PackageInfo pack = null;
		String shareName = null;
		try {
			pack = context.getPackageManager().getPackageInfo(pname, 0);
			shareName = pack.sharedUserId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A package with no shared user id falls back to a default group name, so the matching
		// below still runs.
		if (shareName == null)
			shareName = "com.doodlemobile";

		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packs = pm.getInstalledPackages(0);
			// Each package is added at most once, because a shared-id match continues before the
			// name test. Matches are joined as name followed by '=', so two hits a and b give
			// "a=b=".
			for (PackageInfo packinfo : packs) {
				if (shareName != null && packinfo != null) {
					String sharedName = packinfo.sharedUserId;
					if (sharedName != null
							&& sharedName.equalsIgnoreCase(shareName)) {
						if (packageStr == null)
							packageStr = "";
						packageStr += packinfo.packageName;
						packageStr += "=";
						continue;
					}
				}
				if (packinfo != null && packinfo.packageName != null) {
					String packagename = packinfo.packageName;
					boolean bfind = packagename
							.equals("com.tapglider")
							|| packagename
									.equals("x.JewelsDeluxe")
							|| packagename
									.equals("com.threed.bowling")
							|| packagename
									.equals("com.wordsmobile.RollerBall")
							|| packagename
									.equals("com.a1.game.vszombies")
							|| packagename
									.equals("com.sniper.activity")
							|| packagename
									.equals("com.shootbubble.bubbledexlue")
							|| packagename
									.equals("com.forthblue.pool")
							|| packagename
									.equals("com.candydroid.breakblock")
							|| packagename
									.equals("com.junerking.ninjia");
					if (bfind) {
						if (packageStr == null)
							packageStr = "";
						packageStr += packinfo.packageName;
						packageStr += "=";
						continue;
					}
				}
			}
			// The pi field is left out entirely when no package matched.
			if (packageStr != null) {
				pairs.add(new BasicNameValuePair("pi", packageStr));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		pairs.add(new BasicNameValuePair("ve", "4"));
		DebugLog.log(requestName);
		try {
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(pairs, "utf-8");
			httpPost.setEntity(e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}

	@Override
	public final boolean processResponse(DResponse response) {
		if (response.getCode() == ResultCode.SUCCESS) {
			try {
				// msg holds a JSON array as a string and only its first object is read. A missing
				// msg, an empty array or a wrong type lands in the catch and yields FAILURE.
				JSONArray array = (JSONArray) JSONValue.parse((String) response
						.get("msg"));
				JSONObject obj = (JSONObject) array.get(0);
				String imageuri = (String) obj.get("featureuri");
				// The large variant swaps the extension, for example a/img.jpg becomes
				// a/img_l.jpg.
				if (largeImage)
					imageuri = imageuri.replaceAll(".jpg", "_l.jpg");
				FeatureScreenStore.save(
						context,
						new FeatureScreenGame((String) obj.get("marketuri"),
								imageuri, SystemClock.uptimeMillis()));
				return true;
			} catch (Exception e) {
				resultCode = ResultCode.FAILURE;
				e.printStackTrace();
				return false;
			}
		} else {
			resultCode = ResultCode.FAILURE;
			return false;
		}
	}

	@Override
	public final String getUrl() {
		return ApiRequest.baseUrl + "/feature_server_v3/featurescreen";
	}
}
