/*
 * Callback interface with a single method that receives a response as a string.
 */
package com.doodlemobile.gamecenter.facebook;

public interface FacebookRequestListener {
	void onResponse(String response);
}
