/*
 * China Unicom card page: all fields, checks and the card callback come from CardPayView.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 联通充值卡支付：选择卡面金额，输入卡号和卡密码后开始支付
 */
public class ChinaUnicomPayView extends CardPayView {

	public ChinaUnicomPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
