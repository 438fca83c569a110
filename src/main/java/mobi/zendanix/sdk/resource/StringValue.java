/*
 * Built-in display texts, each constant holding the string StringLoader returns.
 */
package mobi.zendanix.sdk.resource;

/**
 * SDK内置的文字
 */
public enum StringValue {
	pay("正在支付，请稍候..."),
	initialize("正在初始化，请稍候...");

	final String text;

	StringValue(String text) {
		this.text = text;
	}
}
