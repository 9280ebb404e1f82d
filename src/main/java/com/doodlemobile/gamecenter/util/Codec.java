package com.doodlemobile.gamecenter.util;

import java.util.Base64;

/**
 * Base64 text for binary data: DES output, head-icon uploads and locally stored records.
 */
public final class Codec {
	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] text) {
		return Base64.getDecoder().decode(text);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
