/*
 * Encrypts and decrypts strings for the API form fields with DES in ECB mode and PKCS5 padding
 * under one shared static key. A string becomes UTF-8 bytes, is encrypted and then passed through
 * Codec.encode, and decrypt reverses those steps. Failures are printed and give an empty string.
 */
package com.doodlemobile.gamecenter.api;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.doodlemobile.gamecenter.util.Codec;

public final class DesCipher {

	/**
	 * Built once when the class loads; it is public and not final, so any later assignment is used
	 * by every following call.
	 */
	public static Key key = createKey("YOUR_DES_KEY");

	private static byte[] encrypt(byte[] buf) {
		byte[] result = null;

		try {
			// A new Cipher per call, since Cipher instances keep state and are not meant to be
			// shared between threads. PKCS5 pads up to the next multiple of 8 bytes: 14 input
			// bytes give 16, and 16 give 24.
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.ENCRYPT_MODE, key);
			result = des.doFinal(buf);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String encrypt(String str) {
		String result = "";

		try {
			byte[] buf = encrypt(str.getBytes("UTF8"));
			
			byte [] encode =	Codec.encode(buf);
			
			result =  new String(encode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	

	private static byte[] decrypt(byte[] buf) {
		byte[] result = null;

		try {
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, key);
			result = des.doFinal(buf);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String decrypt(String str) {
		String result = "";

		try {
			// On a decrypt error the inner method returns null, and building the String from null
			// throws, so "" is returned.
			byte[] buf = decrypt( Codec.decode(str));
			
			result = new String(buf, "UTF8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// DES keys are 8 bytes: the string is truncated or zero-padded to fit
	private static Key createKey(String strKey) {
		Key result = null;

		try {
			// Uses the platform default charset; a 12-byte string keeps its first 8 bytes, and a
			// 5-byte string leaves the last 3 key bytes zero.
			byte[] keyRaw = strKey.getBytes();
			byte[] keyBuff = new byte[8];

			for (int i = 0; i < keyRaw.length && i < keyBuff.length; i++) {
				keyBuff[i] = keyRaw[i];
				
			}

			SecretKeySpec keySpec = new SecretKeySpec(keyBuff, "DES");
			result = keySpec;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
