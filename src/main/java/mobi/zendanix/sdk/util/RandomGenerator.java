/*
 * Builds random decimal strings whose first digit is always between 1 and 9.
 */
package mobi.zendanix.sdk.util;

import java.util.Random;

public class RandomGenerator {

	private static final Random random = new Random();

	/** digits位的随机数字串，首位不为0 */
	public static String getRandomNumber(int digits) {
		StringBuilder number = new StringBuilder();
		number.append(1 + random.nextInt(9));
		// Digit counts below 2 still give one digit, so getRandomNumber(0) returns a single
		// nonzero digit.
		for (int i = 1; i < digits; i++) {
			number.append(random.nextInt(10));
		}
		return number.toString();
	}
}
