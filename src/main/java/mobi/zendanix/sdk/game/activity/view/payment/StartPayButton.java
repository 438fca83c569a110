/*
 * Used by AmountPayView as its 立即支付 button: white text over three colour drawables handed to
 * Decorator.setStateImage, with the label and click handler set by the caller.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 主操作按钮（立即支付、知道了……）：橙底白字，按下变深
 */
public class StartPayButton extends Button {

	public StartPayButton(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		Decorator.setStateImage(this, new ColorDrawable(0xFFFF8C1A),
				new ColorDrawable(0xFFE06000), new ColorDrawable(0xFFFF8C1A));
	}
}
