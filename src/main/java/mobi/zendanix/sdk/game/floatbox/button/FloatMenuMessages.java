/*
 * A Button that every constructor finishes by decorating with the float_messages images, so XML
 * inflation and direct construction yield the same look.
 */
package mobi.zendanix.sdk.game.floatbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class FloatMenuMessages extends Button {

    public FloatMenuMessages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatMenuMessages(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatMenuMessages(Context context) {
        super(context);
        init();
    }

    /**
     * Decorator.setStateImage gets float_messages_normal first and third, with
     * float_messages_hover second.
     */
    private void init() {
        Decorator.setStateImage(this, ResourceLoader.getBitmapDrawable("float_messages_normal.png"), ResourceLoader.getBitmapDrawable("float_messages_hover.png"), ResourceLoader.getBitmapDrawable("float_messages_normal.png"));
    }
}
