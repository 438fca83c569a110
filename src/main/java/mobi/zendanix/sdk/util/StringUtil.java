/*
 * String helpers: lenient integer parsing, an empty check, a self-inverse swap of letters and
 * digits, and an email pattern test.
 */
package mobi.zendanix.sdk.util;

import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern MAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 转成整数，失败返回0 */
	public static int toInt(String str) {
		try {
			// Null input, text such as "12a" and out-of-range numbers all land in the catch and
			// give 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 字母、数字按字母表倒序互换（a↔z，A↔Z，0↔9），其余不变：加密与解密是同一运算，结果仍是可见字符 */
	public static String mirrorLettersAndDigits(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c >= 'a' && c <= 'z') {
				// Each character maps to its partner counted from the other end: 'c' becomes 'x'
				// and '2' becomes '7', and applying the method twice restores the input.
				chars[i] = (char) ('a' + 'z' - c);
			} else if (c >= 'A' && c <= 'Z') {
				chars[i] = (char) ('A' + 'Z' - c);
			} else if (c >= '0' && c <= '9') {
				chars[i] = (char) ('0' + '9' - c);
			}
		}
		return new String(chars);
	}

	public static boolean isMailValid(String mail) {
		return mail != null && MAIL.matcher(mail).matches();
	}
}
