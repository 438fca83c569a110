/*
 * Unlike Orange1Button, it keeps the default text color and passes three different opaque colors,
 * so the third state differs from the first.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 标签按钮：未选中浅灰，按下深橙，选中（setSelected）橙色
 */
public class OrangeButton extends Button {

	public OrangeButton(Context context) {
		super(context);
		Decorator.setStateImage(this, new ColorDrawable(0xFFE0E0E0),
				new ColorDrawable(0xFFE06000), new ColorDrawable(0xFFFF8C1A));
	}
}
