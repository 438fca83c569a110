/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven): sending a
 * message to a friend or to the moments.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		/** Sending a message to WeChat. */
		@Override
		public int getType() {
			return 2;
		}
	}
}
