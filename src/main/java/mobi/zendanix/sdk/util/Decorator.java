/*
 * Builds a StateListDrawable from three drawables and sets it as a view's background.
 */
package mobi.zendanix.sdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class Decorator {

	/**
	 * 设置按钮的状态背景：按下时pressed，获得焦点或选中时third，其余normal
	 */
	public static void setStateImage(View view, Drawable normal,
			Drawable pressed, Drawable third) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] { android.R.attr.state_focused }, third);
		drawable.addState(new int[] { android.R.attr.state_selected }, third);
		// States are matched in insertion order, so pressed wins over focused or selected, and the
		// empty set, added last, matches everything else; moving it earlier would hide the other
		// states.
		drawable.addState(new int[] {}, normal);
		view.setBackgroundDrawable(drawable);
	}
}
