/*
 * Posts an entry to the Facebook feed of the user the access token belongs to, through an
 * asynchronous request runner. The constructor stores the token and link-preview fields, and
 * post() packs them into a request Bundle and sends it as a POST to /me/feed with a listener that
 * only logs the reply.
 */
package com.doodlemobile.gamecenter;

import android.os.Bundle;
import android.util.Log;

import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;
import com.facebook.android.AsyncFacebookRunner;

public class PostMessageOnWall {
	String accessToken = null;
	String message = null;
	String picture = null;
	String name = null;
	String link = null;
	String caption = null;
	
	AsyncFacebookRunner facebook = null;
	
	public PostMessageOnWall(AsyncFacebookRunner facebook, String accessToken, String picture, String name, String caption, String link) {
		this.facebook = facebook;
		this.accessToken = accessToken;
		this.picture = picture;
		this.caption = caption;
		this.name = name;
		this.link = link;		
	}
	
	public final void post() {
		Bundle parameters = new Bundle();
		// The token is sent as raw bytes, so accessToken must be non-null or getBytes throws a
		// NullPointerException.
		parameters.putByteArray("access_token",accessToken.getBytes());
		// When a message is set, only it and the token are sent, and the picture, name, caption
		// and link are left out.
		if (message != null) {
					parameters.putByteArray("message", message.getBytes());
		} else {
			if (picture != null) parameters.putString("picture", picture);
			if (name != null) parameters.putString("name", name);
			if (caption != null) parameters.putString("caption", caption);
			if (link != null) {
				// Market links are turned into web links so they open from the feed
				String data = link.replace("market://", "https://market.android.com/");
				Log.d("Facebook-Example", "link: " + data);
				parameters.putString("link", data);
			}
		}
		FacebookRequestListener listener = new FacebookRequestListener() {
			@Override
			public void onResponse(String response) {
				try {
					Log.d("Facebook-Example", "Response: "+ response.toString());
				}
				catch (Exception e) {
					Log.d("Facebook-Example", "Response has error");
					e.printStackTrace();
				}
				}
			};
		// The runner sends the request on its own thread, so post returns at once and the listener
		// runs later.
		facebook.request("/me/feed", parameters, "POST", listener);		
	}
}
