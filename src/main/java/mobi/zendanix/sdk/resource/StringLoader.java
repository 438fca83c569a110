/*
 * Returns the text of a StringValue constant; a null argument throws NullPointerException.
 */
package mobi.zendanix.sdk.resource;

public class StringLoader {

	public static String getString(StringValue value) {
		return value.text;
	}
}
