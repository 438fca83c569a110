/*
 * Button for one amount: starts with black text and hands three colour drawables to
 * Decorator.setStateImage, while setAmountSelected keeps the selected state and the text colour in
 * step.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 金额按钮：白底黑字，选中时橙底白字
 */
public class AmountButton extends Button {

	public AmountButton(Context context) {
		super(context);
		setTextColor(Color.BLACK);
		Decorator.setStateImage(this, new ColorDrawable(Color.WHITE),
				new ColorDrawable(0xFFFFD2A6), new ColorDrawable(0xFFFF8C1A));
	}

	/**
	 * Text colour is not part of the state drawables, so it is switched here together with
	 * setSelected.
	 */
	public void setAmountSelected(boolean selected) {
		setSelected(selected);
		setTextColor(selected ? Color.WHITE : Color.BLACK);
	}
}
