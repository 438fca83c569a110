/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven): a text.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;
}
