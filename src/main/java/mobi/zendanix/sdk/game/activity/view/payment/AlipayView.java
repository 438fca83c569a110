/*
 * Alipay payment page with no behaviour of its own; the amount buttons and the pay button all come
 * from AmountPayView.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 支付宝支付：选择金额后开始支付
 */
public class AlipayView extends AmountPayView {

	public AlipayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
