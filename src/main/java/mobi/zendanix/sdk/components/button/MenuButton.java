/*
 * Black text over a ColorDrawable; Decorator.setStateImage gets white for its first and third
 * states and light gray for the second.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 弹出菜单的一行：白底，按下变灰
 */
public class MenuButton extends Button {

	public MenuButton(Context context) {
		super(context);
		setTextColor(Color.BLACK);
		Decorator.setStateImage(this, new ColorDrawable(Color.WHITE),
				new ColorDrawable(Color.LTGRAY), new ColorDrawable(Color.WHITE));
	}
}
