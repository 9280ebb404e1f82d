/*
 * Wraps a server reply as a JSON object, copying only the "msg", "code" and "data" keys, either
 * from a parsed JSONObject or from raw response bytes. The typed getters cast the stored values,
 * print any exception and return null or 0 instead of throwing. Callers such as the request
 * classes check getCode against ResultCode and then read getData.
 */
package com.doodlemobile.gamecenter.api;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DResponse extends JSONObject {

	private static final long serialVersionUID = 1L;
	
	public static final String MSG = "msg";
	public static final String CODE = "code";
	public static final String DATA = "data";

	/**
	 * Keys are copied in order, so a "msg" that is not a String stops the copy and leaves "code"
	 * and "data" unset; a null json leaves the object empty.
	 */
	public DResponse(JSONObject json) {
		super();
		try {
			put(MSG, (String)json.get(MSG));
			put(CODE, (Long)json.get(CODE));
			put(DATA, json.get(DATA));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public DResponse(byte[] data) {
		super();
		try {
			// The bytes are decoded with the platform default charset before parsing; a valid body
			// whose "msg" is not a String also ends in the catch and gets the failure code.
			JSONObject o = (JSONObject) JSONValue.parse(new String(data));
			
			put(MSG, (String)o.get(MSG));
			put(CODE, (Long)o.get(CODE));
			put(DATA, o.get(DATA));
		} catch (Exception e) {
			// A body that is not JSON reads as a failure, not as code 0 (success).
			put(CODE, (long) ResultCode.FAILURE);
			e.printStackTrace();
		}
	}
	
	
	public String getMsg() { 
		String result = null;
		
		try {
			result = (String) get(MSG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void setMsg(String msg) {
		try {
			put(MSG, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If "code" is absent, unboxing null throws and 0 is returned, which equals ResultCode.SUCCESS
	 * as initialized.
	 */
	public long getCode() {
		long result = 0;
		
		try {
			result = (Long) get(CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Stored as a long so that getCode's cast to Long succeeds.
	 */
	public void setCode(int code) {
		try {
			put(CODE, (long) code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when "data" is missing or is not a JSON object, such as an array.
	 */
	public JSONObject getData() {
		JSONObject result = null;
		
		try {
			result = (JSONObject)get(DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Null data and a non-String value both give null.
	 */
	public String getDataAsString(String name) {
		String result = null;
		
		try {
			result = (String) getData().get(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public Object getData(String name) {
		
		Object result = null;
		
		try {
			result = getData().get(name);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void setData(JSONObject data) {
		try {
			put(DATA, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the platform default charset, so the bytes round-trip through DResponse(byte[]) only
	 * when both ends share it.
	 */
	public byte[] toBytes() {
		String buf = this.toString();
		return buf.getBytes();
	}
}
