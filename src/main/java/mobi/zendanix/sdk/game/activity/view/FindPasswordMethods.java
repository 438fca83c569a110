/*
 * Builds, entirely in code, a fixed panel that lists two ways to recover a password: a tappable
 * web link and a tappable mail link, with a back button in the heading row and a confirm button at
 * the bottom. Taps on the two links are handled by the text views' movement method and never reach
 * this class. Taps on the two buttons arrive in onClick, which maps them to integer codes for one
 * registered listener. init must have run for onClick to match anything, because it compares the
 * clicked view against the button fields by reference.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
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

public class FindPasswordMethods extends BasicView implements View.OnClickListener {
    /**
     * Codes handed to the listener. FindPasswordView reuses the values 1 and 2 for different
     * buttons, so a listener has to know which view it is attached to before it reads the code.
     */
    public static final int CODE_OK_BUTTON = 1;
    public static final int CODE_RETURN_BUTTON = 2;

    private final int ID_TITTLE_LAYOUT = 1;
    private final int ID_METHOD_ONE_TITTLE = 2;
    private final int ID_METHOD_ONE_CONTENT = 3;
    private final int ID_METHOD_TWO_TITTLE = 4;
    private final int ID_METHOD_TWO_CONTENT = 5;
    private final int ID_BUTTON_OK = 6;

    /**
     * Assigned in init. onClick recognises the confirm press only through reference equality with
     * this field.
     */
    private Button okButton;
    private final int ID_CONTENT_LAYOUT = 5;
    private final int ID_BACK_BUTTON = 3;
    private final int ID_TITTLE_TEXT = 4;
    private Button backButton;

    /**
     * Built in init and shown by the first method's content line. It carries a base colour span, a
     * link span and a link colour span.
     */
    private SpannableString getPSWbyWeb;
    /**
     * Receives the button codes. While it is null, every button tap is dropped without any effect.
     */
    private OnFindPasswordMethodsClickListener onFindPasswordMethodsClickListener;

    public FindPasswordMethods(Context context) {
        super(context);
    }

    public FindPasswordMethods(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindPasswordMethods(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Can be set, replaced or cleared at any time, because onClick reads the field anew on every
     * tap.
     */
    public void setOnFindPasswordMethodsClickListener(OnFindPasswordMethodsClickListener onFindPasswordMethodsClickListener) {
        this.onFindPasswordMethodsClickListener = onFindPasswordMethodsClickListener;
    }

    /**
     * Only the back and confirm buttons register this object as their click listener, so these two
     * branches cover every call.
     */
    @Override
    public void onClick(View view) {
        if (onFindPasswordMethodsClickListener != null) {
            if (view == okButton) {
                onFindPasswordMethodsClickListener.OnFindPasswordMethodsClicked(CODE_OK_BUTTON);
            } else if (view == backButton){
                onFindPasswordMethodsClickListener.OnFindPasswordMethodsClicked(CODE_RETURN_BUTTON);
            }
        }
    }

    /**
     * Nests a 330x250 dip grey frame around a 320x240 dip white panel. The panel stacks a 40 dip
     * heading row above the content column, and each child is added right after its parameters are
     * set.
     */
    @SuppressLint("NewApi")
    @Override
    protected void init(Context context) {

        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.CENTER);

        // With gravity CENTER the inner panel sits in the middle of this frame, leaving a grey
        // border of (330-320)/2 = 5 dip on the left and right and (250-240)/2 = 5 dip on the top
        // and bottom.
        LinearLayout backgroundLayout = new LinearLayout(context);
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 330),
                MetricUtil.getDip(context, 250)
        ));
        backgroundLayout.setBackgroundColor(0xffefefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        addView(backgroundLayout);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 320),
                MetricUtil.getDip(context, 240)
        ));
        Drawable bg = ResourceLoader.getNinePatchDrawable("login_bg.9.png");
        mainLayout.setBackgroundDrawable(bg);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(0xffffffff);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        backgroundLayout.addView(mainLayout);
        // m is the 5 dip spacing unit, and every padding and margin below is a multiple of it. For
        // example, 4*m gives a 20 dip indent for the headings and 6*m gives a 30 dip indent for
        // their content lines, so the content sits further in.
        int m = MetricUtil.getDip(context, 5);

        //标签
        RelativeLayout tittleLayout = new RelativeLayout(context);

        LinearLayout.LayoutParams tittleLayoutParams =
                new LinearLayout.LayoutParams(
                        MetricUtil.getDip(context, 300),
                        MetricUtil.getDip(context, 40)
                );
        tittleLayout.setLayoutParams(tittleLayoutParams);
        mainLayout.addView(tittleLayout);

        // The back button is a 35 dip square pinned to the left edge of the 40 dip heading row and
        // centred vertically in it.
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
        backButton.setId(ID_BACK_BUTTON);
        tittleLayout.addView(backButton);

        TextView tittleText = new TextView(context);

        RelativeLayout.LayoutParams tittleTextParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        // CENTER_IN_PARENT centres the heading across the whole row, ignoring the back button, so
        // the heading stays centred whatever the button's width.
        tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        tittleText.setLayoutParams(tittleTextParams);
        tittleText.setText("找回密码");
        tittleText.setTextColor(0xffff6600);
        tittleText.setId(ID_TITTLE_TEXT);
        tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tittleLayout.addView(tittleText);


        //下为内容布局
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 320),
                MetricUtil.getDip(context, 205)
        ));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(0xffffffff);
        mainLayout.addView(contentLayout);

        TextView methodOneTittle = new TextView(context);

        RelativeLayout.LayoutParams methodOneTittleParams =
                new RelativeLayout.LayoutParams(

                        MetricUtil.getDip(context, 320),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodOneTittle.setPadding(4 * m, m, m, m);
        methodOneTittle.setLayoutParams(methodOneTittleParams);
        methodOneTittle.setText("1.您可以通过手机或电脑");
        methodOneTittle.setId(ID_METHOD_ONE_TITTLE);
        methodOneTittle.setTextColor(0xff000000);
        methodOneTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentLayout.addView(methodOneTittle);

        // The lead-in word takes 2 characters and the closing phrase takes 4, so the link and its
        // blue colour run from index 2 to length()-4 and cover only the address. The grey span
        // covers the whole string as the base colour.
        getPSWbyWeb = new SpannableString("访问www.sdk-portal.example找回密码");

        getPSWbyWeb.setSpan(new ForegroundColorSpan(0xff696969), 0, getPSWbyWeb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getPSWbyWeb.setSpan(new URLSpan("http://www.sdk-portal.example"), 2, getPSWbyWeb.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getPSWbyWeb.setSpan(new ForegroundColorSpan(0xff1783d8), 2, getPSWbyWeb.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView methodOneContent = new TextView(context);

        RelativeLayout.LayoutParams methodOneContentParams =
                new RelativeLayout.LayoutParams(

                        MetricUtil.getDip(context, 320),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodOneContent.setPadding(6 * m, m, m, m);
        methodOneContent.setLayoutParams(methodOneContentParams);
        methodOneContent.setText(getPSWbyWeb);
        methodOneContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodOneContent.setId(ID_METHOD_ONE_CONTENT);
        // LinkMovementMethod makes the URLSpan respond to taps, which the system then handles.
        // Without it the link would be drawn but would do nothing when tapped.
        methodOneContent.setMovementMethod(LinkMovementMethod.getInstance());
        contentLayout.addView(methodOneContent);

        TextView methodTwoTittle = new TextView(context);

        RelativeLayout.LayoutParams methodTwoTittleParams =
                new RelativeLayout.LayoutParams(
                        MetricUtil.getDip(context, 320),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodTwoTittle.setPadding(4 * m, m, m, m);
        methodTwoTittle.setLayoutParams(methodTwoTittleParams);
        methodTwoTittle.setText("2.您也可以通过以下方式联系我们");
        methodTwoTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodTwoTittle.setId(ID_METHOD_TWO_TITTLE);
        methodTwoTittle.setTextColor(0xff000000);
        contentLayout.addView(methodTwoTittle);

        // The label before the address is 5 characters long, four characters plus the colon, so
        // the mailto link and its blue colour run from index 5 to the end of the string.
        SpannableString serviceEMail = new SpannableString("客服邮箱:support@mail.example");
        serviceEMail.setSpan(new ForegroundColorSpan(0xff696969), 0, serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceEMail.setSpan(new URLSpan("mailto:support@mail.example"), 5, serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceEMail.setSpan(new ForegroundColorSpan(0xff1783d8), 5, serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView methodTwoContent = new TextView(context);

        RelativeLayout.LayoutParams methodTwoContentParams =
                new RelativeLayout.LayoutParams(

                        MetricUtil.getDip(context, 320),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodTwoContent.setPadding(6 * m, m, 2 * m, m);
        methodTwoContent.setLayoutParams(methodTwoContentParams);
        methodTwoContent.setText(serviceEMail);
        methodTwoContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodTwoContent.setId(ID_METHOD_TWO_CONTENT);
        methodTwoContent.setMovementMethod(LinkMovementMethod.getInstance());
        contentLayout.addView(methodTwoContent);

        //返回界面按钮
        okButton = new StartPayButton(context);

        LinearLayout.LayoutParams okButtonParams =
                new LinearLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 35)
                );

        okButtonParams.setMargins(0, m, 0, m);

        okButton.setLayoutParams(okButtonParams);
        okButton.setOnClickListener(this);
        okButton.setText("知道了");
        contentLayout.addView(okButton);

    }
    /**
     * Called from onClick with CODE_OK_BUTTON or CODE_RETURN_BUTTON. Because the call comes from a
     * view click callback, it runs on the UI thread.
     */
    public interface OnFindPasswordMethodsClickListener {
        void OnFindPasswordMethodsClicked(int code);
    }
}
