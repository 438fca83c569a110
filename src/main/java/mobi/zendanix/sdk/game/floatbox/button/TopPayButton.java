/*
 * A Button showing the sm_ChargeMoney image in every state; FloatBaseView places it at the right
 * end of its title bar.
 */
package mobi.zendanix.sdk.game.floatbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.Decorator;

public class TopPayButton extends Button {

    public TopPayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopPayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopPayButton(Context context) {
        super(context);
        init();
    }

    /**
     * Passes the same drawable three times. Since the constructors call this overridable method,
     * an override runs before subclass fields are assigned.
     */
    protected void init() {
        Decorator.setStateImage(this, ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"), ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"), ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"));
    }

}
