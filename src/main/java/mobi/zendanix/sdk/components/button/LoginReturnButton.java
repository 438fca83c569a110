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

public class LoginReturnButton extends Button {

	public LoginReturnButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoginReturnButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginReturnButton(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Runs for buttons built in code and for those inflated from XML, so both get the same images.
	 */
	protected void init(){
		Decorator.setStateImage(this, 
				ResourceLoader.getBitmapDrawable("loginReturn_normal.png"),
				ResourceLoader.getBitmapDrawable("loginReturn_pressed.png"),
				ResourceLoader.getBitmapDrawable("loginReturn_normal.png"));
	}
}
