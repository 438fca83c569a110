/*
 * A Button that decorates itself with the float_center images from ResourceLoader, with each of
 * its three constructors calling init once super returns.
 */
package mobi.zendanix.sdk.game.floatbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class FloatMenuCenter extends Button {

    public FloatMenuCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatMenuCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatMenuCenter(Context context) {
        super(context);
        init();
    }

    /**
     * Gives setStateImage float_center_normal in the first and third positions and
     * float_center_hover in the second.
     */
    private void init() {
        Decorator.setStateImage(this, ResourceLoader.getBitmapDrawable("float_center_normal.png"), ResourceLoader.getBitmapDrawable("float_center_hover.png"), ResourceLoader.getBitmapDrawable("float_center_normal.png"));
    }
}
