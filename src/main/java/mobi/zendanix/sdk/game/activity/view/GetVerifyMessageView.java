/*
 * Shows a password-recovery notice: a title bar with a back button, a line saying a verification
 * mail was sent to the bound mailbox, the address passed to the constructor, a hint and an OK
 * button. init builds the whole tree, and the constructor then only fills in the address. Clicks
 * on the two buttons become FindPasswordMethods codes for the listener, so the owner decides what
 * each button does. With no listener set, clicks do nothing.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.LoginReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 找回密码: 验证邮件已发送到帐号绑定的邮箱. 返回和"知道了"两个按钮按 FindPasswordMethods 的
 * CODE_RETURN_BUTTON / CODE_OK_BUTTON 通知监听者.
 */
public class GetVerifyMessageView extends BasicView implements View.OnClickListener {

    /**
     * onClick compares okButton and backButton by identity, so they must stay the same instances
     * that were given this view as their listener.
     */
    private Button okButton;
    private Button backButton;
    private TextView emailText;

    /**
     * Optional: it is null until set, and onClick ignores clicks while it is null.
     */
    private FindPasswordMethods.OnFindPasswordMethodsClickListener onFindPasswordMethodsClickListener;

    public GetVerifyMessageView(Context context, String email) {
        super(context);
        // emailText is created only in init, so this line relies on init having run during
        // super(context). For the same reason these fields carry no initializer, since Java would
        // run it after super returns and overwrite what init built.
        emailText.setText(email);
    }

    public void setOnFindPasswordMethodsClickListener(FindPasswordMethods.OnFindPasswordMethodsClickListener onFindPasswordMethodsClickListener) {
        this.onFindPasswordMethodsClickListener = onFindPasswordMethodsClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onFindPasswordMethodsClickListener != null) {
            if (view == okButton) {
                // OK maps to CODE_OK_BUTTON and back maps to CODE_RETURN_BUTTON; any other view
                // sends nothing.
                onFindPasswordMethodsClickListener.OnFindPasswordMethodsClicked(FindPasswordMethods.CODE_OK_BUTTON);
            } else if (view == backButton) {
                onFindPasswordMethodsClickListener.OnFindPasswordMethodsClicked(FindPasswordMethods.CODE_RETURN_BUTTON);
            }
        }
    }

    @Override
    protected void init(Context context) {

        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.CENTER);

        LinearLayout backgroundLayout = new LinearLayout(context);
        // The gray 330x250 box is 10 wider and taller than the 320x240 white panel it centres,
        // leaving a gray edge of 5 on each side.
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 330),
                MetricUtil.getDip(context, 250)
        ));
        backgroundLayout.setBackgroundColor(0xffefefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        addView(backgroundLayout);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 320),
                MetricUtil.getDip(context, 240)
        ));
        mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(0xffffffff);
        backgroundLayout.addView(mainLayout);
        // Spacing unit for the text paddings and the button margins below: the first text gets
        // double top padding, and the button gets 2m above and m below.
        int m = MetricUtil.getDip(context, 5);

        //标签
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // The bar is 300 wide inside the 320 panel; the back button sits at its left edge, and the
        // title is centred in the bar independently of the button.
        tittleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 300),
                MetricUtil.getDip(context, 40)
        ));
        mainLayout.addView(tittleLayout);

        backButton = new LoginReturnButton(context);
        RelativeLayout.LayoutParams backButtonLayoutParams =
                new RelativeLayout.LayoutParams(
                        MetricUtil.getDip(context, 35),
                        MetricUtil.getDip(context, 35)
                );
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButtonLayoutParams);
        backButton.setOnClickListener(this);
        tittleLayout.addView(backButton);

        TextView tittleText = new TextView(context);
        RelativeLayout.LayoutParams tittleTextParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tittleText.setLayoutParams(tittleTextParams);
        tittleText.setText("找回密码");
        tittleText.setTextColor(0xffff6600);
        tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tittleLayout.addView(tittleText);

        //提示文字和邮箱
        TextView sentText = new TextView(context);
        sentText.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        sentText.setPadding(m, 2 * m, m, m);
        sentText.setText("验证邮件已发送到您绑定的邮箱:");
        sentText.setTextColor(0xff000000);
        sentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mainLayout.addView(sentText);

        // Created empty here; the constructor sets the address after init, so an empty address
        // leaves this line blank.
        emailText = new TextView(context);
        emailText.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        emailText.setPadding(m, m, m, m);
        emailText.setTextColor(0xff1783d8);
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mainLayout.addView(emailText);

        TextView hintText = new TextView(context);
        hintText.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        hintText.setPadding(m, m, m, m);
        hintText.setText("请登录邮箱, 按邮件中的提示重置密码");
        hintText.setTextColor(0xff696969);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mainLayout.addView(hintText);

        //返回登录界面按钮
        okButton = new StartPayButton(context);
        LinearLayout.LayoutParams okButtonParams =
                new LinearLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 35)
                );
        // The button is the last child, so its bottom margin keeps it off the panel's lower edge.
        okButtonParams.setMargins(0, 2 * m, 0, m);
        okButton.setLayoutParams(okButtonParams);
        okButton.setOnClickListener(this);
        okButton.setText("知道了");
        mainLayout.addView(okButton);
    }
}
