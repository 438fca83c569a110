/*
 * Vertical column of payway buttons built in the order of the given array; each is tagged with its
 * payway string and labelled through getPaywayName. A click reads the tag, highlights that button
 * through setSelectedButton, then reports the payway to the listener. Calling setSelectedButton
 * directly preselects a button without notifying anyone. AmountPayView also reads the static name
 * table for its title.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 支付方式按钮列，每个支付方式一个按钮（按数组顺序），选中的按钮高亮
 */
public class PaywayButtonGroup extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Known payway codes mapped to display names, filled once by the static block below.
	 */
	private static final Map<String, String> PAYWAY_NAMES = new HashMap<String, String>();

	static {
		PAYWAY_NAMES.put("alipay", "支付宝");
		PAYWAY_NAMES.put("alipay_wap", "支付宝网页");
		PAYWAY_NAMES.put("tenpay", "财付通");
		PAYWAY_NAMES.put("creditcard", "信用卡");
		PAYWAY_NAMES.put("unionpay", "银联卡");
		PAYWAY_NAMES.put("qrpay", "扫码支付");
		PAYWAY_NAMES.put("china_mobile", "移动充值卡");
		PAYWAY_NAMES.put("china_unicom", "联通充值卡");
		PAYWAY_NAMES.put("china_telecom", "电信充值卡");
		PAYWAY_NAMES.put("jcard", "骏网一卡通");
		PAYWAY_NAMES.put("manualpay", "人工汇款");
	}

	/**
	 * Lookup from payway to its button; a payway repeated in the array gets two buttons, but only
	 * the last one is kept here.
	 */
	private Map<String, Button> buttons = new HashMap<String, Button>();
	private Button selectedButton;
	private OnPaywayChooseListener onPaywayChooseListener;

	public PaywayButtonGroup(Context context, String[] payways) {
		super(context);
		setOrientation(VERTICAL);

		for (String payway : payways) {
			Button button = new Button(context);
			button.setText(getPaywayName(payway));
			button.setTag(payway);
			button.setTextColor(Color.DKGRAY);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setOnClickListener(this);
			// Every button has a fixed size of 100 by 45 dip.
			addView(button, new LayoutParams(MetricUtil.getDip(context, 100),
					MetricUtil.getDip(context, 45)));
			buttons.put(payway, button);
		}
	}

	/**
	 * 支付方式的中文名，未知的支付方式显示其原名
	 */
	static String getPaywayName(String payway) {
		String name = PAYWAY_NAMES.get(payway);
		return name == null ? payway : name;
	}

	public void setOnPaywayChooseListener(
			OnPaywayChooseListener onPaywayChooseListener) {
		this.onPaywayChooseListener = onPaywayChooseListener;
	}

	public void setSelectedButton(String payway) {
		// The previous selection is reset to the plain look first, so at most one button is
		// highlighted.
		if (selectedButton != null) {
			selectedButton.setSelected(false);
			selectedButton.setTextColor(Color.DKGRAY);
			selectedButton.setBackgroundColor(Color.TRANSPARENT);
		}

		// An unknown payway leaves selectedButton null, so nothing stays highlighted.
		selectedButton = buttons.get(payway);
		if (selectedButton != null) {
			selectedButton.setSelected(true);
			selectedButton.setTextColor(Color.parseColor("#FF7F00"));
			selectedButton.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public void onClick(View v) {
		String payway = (String) v.getTag();
		// The highlight comes first, then the notification, so the listener runs with the new
		// selection already shown.
		setSelectedButton(payway);

		if (onPaywayChooseListener != null) {
			onPaywayChooseListener.onChoosePayway(payway);
		}
	}

	public interface OnPaywayChooseListener {
		public void onChoosePayway(String payway);
	}
}
