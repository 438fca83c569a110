/*
 * Union card page that differs from AmountPayView only in its amount group: it calls a.a with the
 * context, then builds an AmountButtonGroupUnionPay.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import com.unionpay.mpay.global.a;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 银联卡支付：银联专用的金额按钮组，选择金额后开始支付
 */
public class UnionPayView extends AmountPayView {

	public UnionPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}

	@Override
	protected AmountButtonGroup createAmountButtonGroup(Context context) {
		// 银联插件的尺寸在布局之前按屏幕密度换算（a.a只换算一次）
		a.a(context);
		// Runs during the superclass constructor, so only paymentInfo and payway are set at this
		// point.
		return new AmountButtonGroupUnionPay(context, paymentInfo);
	}
}
