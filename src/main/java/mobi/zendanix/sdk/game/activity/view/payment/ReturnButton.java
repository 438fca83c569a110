/*
 * Centred white text at size 14 with zero padding, plus three colour drawables handed to
 * Decorator.setStateImage; the label is fixed, and the click handler is set by whoever adds the
 * button.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 标题栏的返回按钮
 */
public class ReturnButton extends Button {

	public ReturnButton(Context context) {
		super(context);
		setText("返回");
		setTextSize(14);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
		Decorator.setStateImage(this, new ColorDrawable(0xFF3A6EA5),
				new ColorDrawable(0xFF1F4670), new ColorDrawable(0xFF3A6EA5));
	}
}
