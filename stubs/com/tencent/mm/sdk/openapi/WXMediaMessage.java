/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven): a message.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXTextObject mediaObject;
	public String description;
}
