/*
 * Base sub page for paying a chosen amount with one payway: a title with the payway name and the
 * coin ratio, an AmountButtonGroup built through the overridable createAmountButtonGroup, and a
 * 立即支付 button. The group reports each pick through onAmountChoose into the shared amount field. A
 * tap calls startPay when amount is positive, and startPay hands payway and amount to the listener
 * if one is set. Subclasses swap the amount group or override startPay.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 按金额支付的子页面：支付方式和充值比例、金额按钮组、“立即支付”按钮，点击按钮时报告(支付方式, 金额)
 */
class AmountPayView extends LinearLayout implements
		AmountButtonGroup.OnAmountChooseListener {
	protected PaymentInfo paymentInfo;
	protected String payway;
	protected int amount;
	private OnPaywayAmountChooseListener onPaywayAmountChooseListener;

	AmountPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context);
		this.paymentInfo = paymentInfo;
		this.payway = payway;
		// 金额按钮组锁定时只显示请求的金额，未锁定时默认选中100元，两种情况都不回调
		amount = paymentInfo.getRequestAmount() > 0 ? paymentInfo
				.getRequestAmount() : 100;

		setOrientation(VERTICAL);
		int padding = MetricUtil.getDip(context, 10);
		setPadding(padding, padding, padding, padding);

		TextView tittle = new TextView(context);
		// For example, payway "alipay", ratio 10 and coin name 金币 give 支付宝（1元 = 10金币）; an unknown
		// payway shows its raw code.
		tittle.setText(PaywayButtonGroup.getPaywayName(payway) + "（1元 = "
				+ paymentInfo.getRatio() + paymentInfo.getCoinName() + "）");
		tittle.setTextColor(Color.DKGRAY);
		addView(tittle);

		// Runs while this constructor is still executing, so in a subclass override only the
		// fields this class has assigned are set; the subclass's own fields are not yet
		// initialised.
		AmountButtonGroup amountButtonGroup = createAmountButtonGroup(context);
		amountButtonGroup.setOnAmountChooseListener(this);
		addView(amountButtonGroup, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		StartPayButton startPayButton = new StartPayButton(context);
		startPayButton.setText("立即支付");
		startPayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// amount starts positive, so this branch fires only after the group has reported
				// zero or less.
				if (amount <= 0) {
					GameSDK.getInstance().makeToast("请选择充值金额");
				} else {
					startPay();
				}
			}
		});
		LayoutParams startPayButtonParams = new LayoutParams(
				LayoutParams.FILL_PARENT, MetricUtil.getDip(context, 40));
		startPayButtonParams.topMargin = padding;
		addView(startPayButton, startPayButtonParams);
	}

	/**
	 * 在构造时调用，此时paymentInfo已赋值
	 */
	protected AmountButtonGroup createAmountButtonGroup(Context context) {
		return new AmountButtonGroup(context, paymentInfo);
	}

	protected void startPay() {
		// With no listener set, the tap does nothing.
		if (onPaywayAmountChooseListener != null) {
			onPaywayAmountChooseListener.onChoosePaywayAmount(payway, amount);
		}
	}

	public void setOnPaywayAmountChooseListener(
			OnPaywayAmountChooseListener onPaywayAmountChooseListener) {
		this.onPaywayAmountChooseListener = onPaywayAmountChooseListener;
	}

	@Override
	public void onAmountChoose(int amount) {
		// Called by the amount group; startPay reads the stored value.
		this.amount = amount;
	}
}
