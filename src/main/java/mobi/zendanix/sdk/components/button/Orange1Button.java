/*
 * White-text button; Decorator.setStateImage gets 0xFFFF8C1A for its first and third states and
 * the darker 0xFFE06000 for the second, all fully opaque ARGB.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.util.Decorator;

/**
 * 橙色按钮（白字），按下变深
 */
public class Orange1Button extends Button {

	public Orange1Button(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		Decorator.setStateImage(this, new ColorDrawable(0xFFFF8C1A),
				new ColorDrawable(0xFFE06000), new ColorDrawable(0xFFFF8C1A));
	}
}
