/*
 * Builds one fixed-height horizontal menu row: an icon, a text label and a trailing image, over a
 * background that turns orange while pressed or focused. The four-argument constructor stores the
 * label, icon asset name and top margin before calling init. This order matters because init reads
 * those fields once to build the children and layout params. The other two constructors call init
 * without setting them.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

public class UserCenterMenuItem extends LinearLayout {

    /**
     * View ids given to the three children in init, so each one can be found by id within this
     * row.
     */
    private final int ID_TXT = 0x01;
    private final int ID_ICON = 0x02;
    private final int ID_NEXT = 0x03;

    protected String txt;
    protected String icon;
    /**
     * Passed straight to setMargins, which takes pixels, so a value of 1 leaves a one-pixel gap
     * above the row.
     */
    protected int topMargin;

    public UserCenterMenuItem(Context context) {
        super(context);
        init(context);
    }

    public UserCenterMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserCenterMenuItem(Context context, String txt, String icon, int topMargin) {
        super(context);
        this.txt = txt;
        this.icon = icon;
        this.topMargin = topMargin;
        init(context);
    }

    private void init(Context context) {
        int margin = MetricUtil.getDip(context, 5);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50));
        lp.setMargins(0, topMargin, 0, 0);
        this.setLayoutParams(lp);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // For a margin m, the row is padded m above and below and 2m on the left and right.
        this.setPadding(margin * 2, margin, margin * 2, margin);

        ColorDrawable colorPressed = new ColorDrawable(0xFFFF7C00);
        ColorDrawable colorNormal = new ColorDrawable(Color.WHITE);

        // A StateListDrawable uses the first entry whose state set the view's current state
        // satisfies, so the order matters. A pressed, enabled row matches the first entry and
        // shows orange. An enabled row at rest skips the first two and matches the plain enabled
        // entry, which is white. Putting the enabled entry first would hide both orange states.
        // The empty set at the end is the fallback for a disabled, unfocused row.
        StateListDrawable sld = new StateListDrawable();

        sld.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled},
                colorPressed);

        sld.addState(new int[]{android.R.attr.state_focused,
                android.R.attr.state_enabled},
                colorPressed);

        sld.addState(new int[]{android.R.attr.state_enabled},
                colorNormal);

        sld.addState(new int[]{android.R.attr.state_focused},
                colorPressed);

        sld.addState(new int[]{},
                colorNormal);

        this.setBackgroundDrawable(sld);

        // 菜单图标
        ImageView imgIcon = new ImageView(context);
        LinearLayout.LayoutParams imgIconLp = new LayoutParams(
                MetricUtil.getDip(context, 25),
                MetricUtil.getDip(context, 25)
        );
        imgIcon.setLayoutParams(imgIconLp);
        imgIcon.setId(ID_ICON);
        imgIcon.setBackgroundColor(Color.BLUE);
        // The icon asset named by the constructor becomes the image's background, replacing the
        // blue color set on the line above.
        imgIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable(icon));

        addView(imgIcon);

        // 菜单文字
        TextView txtMenu = new TextView(context);
        LinearLayout.LayoutParams txtMenuLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Places the label a distance of margin to the right of the icon.
        txtMenuLp.setMargins(margin, 0, 0, 0);
        txtMenu.setLayoutParams(txtMenuLp);
        txtMenu.setId(ID_TXT);
        txtMenu.setText(txt);
        txtMenu.setTextColor(Color.BLACK);

        addView(txtMenu);

        // 指向图标
        ImageView imgNext = new ImageView(context);
        LinearLayout.LayoutParams imgNextLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        imgNextLp.gravity = Gravity.RIGHT;
        imgNext.setLayoutParams(imgNextLp);
        imgNext.setId(ID_NEXT);
        imgNext.setBackgroundDrawable(ResourceLoader.getBitmapDrawable(""));

        addView(imgNext);
    }
}
