/*
 * QR payment page; the amount selection and pay button are inherited unchanged from AmountPayView.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 扫码支付：选择金额后扫描电脑上的二维码提交订单
 */
public class QRPayView extends AmountPayView {

	public QRPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
