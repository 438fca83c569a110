/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven): a request.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
