/*
 * Card page whose number and password fields, checks and callback all come from CardPayView.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 骏网一卡通支付：选择卡面金额，输入卡号和卡密码后开始支付
 */
public class JCardPayView extends CardPayView {

	public JCardPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
