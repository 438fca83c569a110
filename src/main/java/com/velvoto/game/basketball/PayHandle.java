/*
 * Forwards pay messages to the running activity's platform handle and declares the native callback
 * for payment results.
 */
package com.velvoto.game.basketball;

import com.velvoto.game.basketball.msg.PayMessage;

public class PayHandle {
	
	public void handle(PayMessage pMsg) {
		IPlatformHandle handle = Basketball.mThis.getPlatformHandle();
		handle.startPay(pMsg);
	}
	
	public static native void nativePayFinish(int pStateCode, String pOrderNo);
}
