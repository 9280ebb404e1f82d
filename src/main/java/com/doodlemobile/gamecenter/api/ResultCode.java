/*
 * Numeric result codes compared against DResponse.getCode; the fields are static but not final.
 */
package com.doodlemobile.gamecenter.api;

public final class ResultCode {
	
	public static int SUCCESS = 0;

	public static int FAILURE = 1;
	
	public static int STATE_UNKNOWN = 2;
}
