/*
 * Carries one payment request. BasketballSm.startPay reads Type, OrderNo and PayCallbackUrl, but
 * not Payment.
 */
package com.velvoto.game.basketball.msg;

public class PayMessage 
{
	public int Payment;
	public int Type;
	public String OrderNo;
	public String PayCallbackUrl;
	
	public PayMessage (int pPayment, int pType, String pOrderNo, String pPayCallbackUrl) {
		this.Payment = pPayment;
		this.Type = pType;
		this.OrderNo = pOrderNo;
		this.PayCallbackUrl = pPayCallbackUrl;
	}
}
