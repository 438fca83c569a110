/*
 * Holds one sub page per payway, stacked in a FrameLayout. Each page is added hidden, and
 * showPaymentSubView makes the matching page visible and sets every other one to gone.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 各支付方式的子页面，按支付方式名保存，同一时间只显示选中的那一个
 */
public class PaymentGroupView extends FrameLayout {
	private Map<String, View> paymentSubViews = new HashMap<String, View>();

	public PaymentGroupView(Context context) {
		super(context);
	}

	public void addPaymentSubView(String payway, View view) {
		view.setVisibility(View.GONE);
		// Adding the same payway twice replaces the map entry, but both views stay children; the
		// older one is no longer toggled by showPaymentSubView.
		paymentSubViews.put(payway, view);
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * 没有子页面的支付方式名会隐藏全部子页面
	 */
	public void showPaymentSubView(String payway) {
		for (Map.Entry<String, View> entry : paymentSubViews.entrySet()) {
			entry.getValue().setVisibility(
					entry.getKey().equals(payway) ? View.VISIBLE : View.GONE);
		}
	}
}
