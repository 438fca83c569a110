/*
 * Button whose background images are loaded by ResourceLoader. Each of the three constructors
 * calls init after the superclass constructor. init passes Decorator.setStateImage the normal
 * image, the pressed image and the normal image again.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class MoreButton extends Button {

	public MoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreButton(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs for buttons built in code and for those inflated from XML alike.
	 */
	protected void init() {
		Decorator.setStateImage(this,
				ResourceLoader.getBitmapDrawable("more_normal.png"),
				ResourceLoader.getBitmapDrawable("more_pressed.png"),
				ResourceLoader.getBitmapDrawable("more_normal.png"));
	}
}
