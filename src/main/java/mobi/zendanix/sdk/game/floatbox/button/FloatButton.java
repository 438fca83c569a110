/*
 * A Button whose three constructors all end by calling init, so instances built in code or
 * inflated from XML get the same state images from ResourceLoader.
 */
package mobi.zendanix.sdk.game.floatbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class FloatButton extends Button {

    public FloatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatButton(Context context) {
        super(context);
        init();
    }

    /**
     * Passes appicon_normal as the first and third drawables to Decorator.setStateImage, and
     * appicon_hover as the second.
     */
    private void init() {
        Decorator.setStateImage(this, ResourceLoader.getBitmapDrawable("appicon_normal.png"), ResourceLoader.getBitmapDrawable("appicon_hover.png"), ResourceLoader.getBitmapDrawable("appicon_normal.png"));
    }
}
