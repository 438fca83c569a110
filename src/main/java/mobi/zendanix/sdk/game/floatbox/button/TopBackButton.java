/*
 * A Button decorated with a single sm_Retreat image in every state; FloatBaseView uses it as the
 * left button of its title bar.
 */
package mobi.zendanix.sdk.game.floatbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class TopBackButton extends Button {

    public TopBackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBackButton(Context context) {
        super(context);
        init();
    }

    /**
     * Protected so subclasses can override it, but the constructors call it before any subclass
     * field initialisers have run.
     */
    protected void init() {
        Decorator.setStateImage(this, ResourceLoader.getBitmapDrawable("sm_Retreat.png"), ResourceLoader.getBitmapDrawable("sm_Retreat.png"), ResourceLoader.getBitmapDrawable("sm_Retreat.png"));
    }
}
