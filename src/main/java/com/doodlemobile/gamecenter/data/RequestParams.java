/*
 * Plain holder for a name, key, value, token and byte payload, each assigned directly from the
 * constructor argument of the same position.
 */
package com.doodlemobile.gamecenter.data;

public final class RequestParams {
	public String name = null;
	public String key = null;
	public String value = null;
	public String token = null;
	public byte[] data = null;
	
	public RequestParams(String n, String k, String v, String t, byte[] d) {
		name = n;
		key = k;
		value = v;
		token = t;
		data = d;
	}
}
