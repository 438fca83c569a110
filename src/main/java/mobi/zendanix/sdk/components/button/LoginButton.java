/*
 * Button whose background switches between login_normal.png and login_pressed.png through
 * Decorator.setStateImage; the first and third drawables passed are the same image.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class LoginButton extends Button {

	public LoginButton(Context context) {
		super(context);
		Decorator.setStateImage(this,
				ResourceLoader.getBitmapDrawable("login_normal.png"),
				ResourceLoader.getBitmapDrawable("login_pressed.png"),
				ResourceLoader.getBitmapDrawable("login_normal.png"));
	}
}
