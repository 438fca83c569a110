/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven): receives
 * the WeChat app's requests and answers.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
