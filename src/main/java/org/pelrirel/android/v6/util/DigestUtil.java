/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits, or the input unchanged if MD5 is
 * unavailable.
 */
package org.pelrirel.android.v6.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

	public static String md5(String toDigest) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			// The bytes come from the platform default charset, and a null input throws here.
			byte[] digestedBytes = md.digest(toDigest.getBytes());
			BigInteger number = new BigInteger(1, digestedBytes);
			String hashtext = number.toString(16);
			StringBuilder sb = new StringBuilder(hashtext);
			// Zero pad it to the full 32 chars
			while (sb.length() < 32) {
				sb.insert(0, "0");
			}
			toDigest = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e("DigestUtil", "MD5 algotithm not found", e);
		}	
		return toDigest;
	}
}
