/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes; any failure, such as a null string,
 * surfaces as IllegalStateException.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

public class Hash {

	/** MD5摘要，小写十六进制 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes positive and %02x pads to two lowercase
				// digits, so 0x0a becomes "0a" and the result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
