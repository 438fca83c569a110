/*
 * Builds a password-recovery form. It has a heading row with a back button, an account field with
 * a verify button for users who have a bound mailbox, and a sentence whose middle part is a
 * tappable "other methods" link. Three click sources, the verify button, the other-methods text
 * and the back button, all go through onClick to one OnVerifyListener as codes 1 to 3. Only the
 * verify code carries the typed account. Before the listener is called, an empty account is
 * rejected with a toast through GameSDK. onClick compares views with fields that init assigns, so
 * init has to have built the tree for any tap to be recognised.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.LoginReturnButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

public class FindPasswordView extends BasicView implements View.OnClickListener{
    /**
     * Values passed as the first argument of onVerifyClicked. Only CODE_VERIFYBUTTON comes with a
     * non-empty account string.
     */
    public static final int CODE_VERIFYBUTTON = 1;
    public static final int CODE_OTHERMETHODS = 2;
    public static final int CODE_BACK_BUTTON = 3;

    /**
     * All three are created in init. verifyButton and otherMethods are matched by reference in
     * onClick, and account is read there when verify is pressed.
     */
    private Button verifyButton;
    private TextView otherMethods;
    private EditText account;
    private final int ID_BACK_BUTTON = 3;
    private final int ID_TITTLE_TEXT = 4;
    private Button backButton;

    private OnVerifyListener onVerifyListener;
    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    public FindPasswordView(Context context) {
        super(context);
    }

    private boolean isProcessing = false;

    public FindPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses the same grey 330x250 frame around a white 320x240 panel as the methods panel. Here the
     * 40 dip heading row plus the 200 dip content column add up to exactly the panel's 240 dip
     * height.
     */
    @SuppressLint("NewApi")
    @Override
    protected void init(Context context) {

        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.CENTER);

        LinearLayout backgroundLayout = new LinearLayout(context);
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
        Drawable bg = ResourceLoader.getNinePatchDrawable("login_bg.9.png");
        mainLayout.setBackgroundDrawable(bg);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(0xffffffff);
        backgroundLayout.addView(mainLayout);
        // 5 dip spacing unit. The margins below use m, or 2*m (10 dip) around the verify button
        // and above the second hint.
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
        tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        tittleText.setLayoutParams(tittleTextParams);
        tittleText.setText("找回密码");
        tittleText.setTextColor(0xffff6600);
        tittleText.setId(ID_TITTLE_TEXT);
        tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tittleLayout.addView(tittleText);


        //文字提示1
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 320),
                MetricUtil.getDip(context, 200)
        ));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(0xffffffff);
        mainLayout.addView(contentLayout);

        // A horizontal row 280 dip wide and 30 dip high holds the first hint, centred vertically
        // so its text lines up in the row.
        LinearLayout methodOneLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams methodOneLayoutParams =
                new RelativeLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 30)
                );
        methodOneLayout.setOrientation(LinearLayout.HORIZONTAL);
        methodOneLayout.setLayoutParams(methodOneLayoutParams);
        methodOneLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(methodOneLayout);

        TextView methodOneText = new TextView(context);

        RelativeLayout.LayoutParams methodOneTextParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodOneTextParams.setMargins(m, m, m, m);
        methodOneText.setLayoutParams(methodOneTextParams);
        methodOneText.setText("1.已绑定邮箱,通过邮箱验证找回");
        methodOneText.setTextColor(0xff000000);
        methodOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodOneLayout.addView(methodOneText);

        // The FrameLayout stacks the label and the EditText on top of each other inside the
        // nine-patch field background. The label then appears to sit inside the input box.
        FrameLayout accountLayout = new FrameLayout(context);
        Drawable backgroundUser = ResourceLoader.getNinePatchDrawable("edit_text.9.png");
        accountLayout.setBackgroundDrawable(backgroundUser);

        LinearLayout.LayoutParams loginAccountLayoutParams =
                new LinearLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 40)
                );
        accountLayout.setLayoutParams(loginAccountLayoutParams);
        contentLayout.addView(accountLayout);

        TextView accountLabel = new TextView(context);
        ViewGroup.LayoutParams viewGroupLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        accountLabel.setLayoutParams(viewGroupLayoutParams);
        // The 10 dip left padding places the label text just inside the field outline.
        accountLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
        accountLabel.setText("账号:");
        accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        accountLabel.setGravity(Gravity.CENTER_VERTICAL);
        accountLabel.setTextColor(0xff000000);
        accountLayout.addView(accountLabel);

        //EditText
        account = new EditText(context);
        account.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The 65 dip left padding starts the typed text after the label, which sits on the same
        // spot in the frame, so the two never overlap. The transparent background lets the frame's
        // nine-patch act as the only visible outline.
        account.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
        account.setBackgroundColor(0x00000000);
        account.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The keyboard shows a Done action, but no editor-action listener is attached here.
        // Verification therefore starts only from a tap on verifyButton.
        account.setImeOptions(EditorInfo.IME_ACTION_DONE);

        accountLayout.addView(account);

        //验证身份按钮
        verifyButton = new StartPayButton(context);

        LinearLayout.LayoutParams verifyButtonParams =
                new LinearLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 40)
                );

        verifyButtonParams.setMargins(0, 2 * m, 0, 2 * m);

        verifyButton.setLayoutParams(verifyButtonParams);
        verifyButton.setOnClickListener(this);
        verifyButton.setText("验证身份");
        contentLayout.addView(verifyButton);

        //文字提示2
        LinearLayout methodTwoTextLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams methodTwoTextLayoutParams =
                new RelativeLayout.LayoutParams(
                        MetricUtil.getDip(context, 280),
                        MetricUtil.getDip(context, 30)
                );
        methodTwoTextLayout.setLayoutParams(methodTwoTextLayoutParams);
        methodTwoTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        methodTwoTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(methodTwoTextLayout);

        //包含在上面LayoutManager中
        TextView methodTwoText = new TextView(context);

        RelativeLayout.LayoutParams methodTwoTextParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        methodTwoTextParams.setMargins(m, 2 * m, m, m);
        methodTwoText.setLayoutParams(methodTwoTextParams);
        methodTwoText.setText("2.未绑定邮箱,通过");
        methodTwoText.setTextColor(0xff000000);
        methodTwoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodTwoTextLayout.addView(methodTwoText);

        otherMethods = new TextView(context);

        RelativeLayout.LayoutParams otherMethodsParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        otherMethods.setLayoutParams(otherMethodsParams);
        otherMethods.setText("其他方式");
        otherMethods.setTextColor(0xff1783d8);
        otherMethods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Fake bold and underline are set on the view's own paint rather than through spans, so
        // the whole "other methods" text is styled like a link.
        TextPaint otherMethodsTp = otherMethods.getPaint();
        otherMethodsTp.setFakeBoldText(true);
        otherMethodsTp.setUnderlineText(true);
        // A tap on this text is reported as CODE_OTHERMETHODS with an empty account string.
        otherMethods.setOnClickListener(this);

        methodTwoTextLayout.addView(otherMethods);

        TextView methodTwoText3 = new TextView(context);

        RelativeLayout.LayoutParams methodTwoTextParams3 =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        methodTwoText3.setLayoutParams(methodTwoTextParams3);

        methodTwoText3.setText("找回");
        methodTwoText3.setTextColor(0xff000000);
        methodTwoText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        methodTwoTextLayout.addView(methodTwoText3);
    }

    @Override
    public void onClick(View view) {
        // If no listener is set, nothing at all happens, not even the empty-account toast, because
        // validation sits inside this check.
        if (onVerifyListener != null) {
            if (view == verifyButton) {
                // The check matches only an exactly empty string. Input such as "  " passes and is
                // sent untrimmed, and input such as " abc" reaches the listener as " abc".
                if (account.getText().toString().equals("")){
                    GameSDK.getInstance().makeToast(
                            "账号不能为空"
                    );
                } else
                    onVerifyListener.onVerifyClicked(CODE_VERIFYBUTTON, account.getText().toString());
            } else if (view == otherMethods) {
                // The other-methods and back paths send "" as the account, so a listener must
                // branch on the code before it uses the string.
                onVerifyListener.onVerifyClicked(CODE_OTHERMETHODS, "");
            } else if (view == backButton) {
                onVerifyListener.onVerifyClicked(CODE_BACK_BUTTON,"");
            }
        }
    }

    /**
     * Receives one of the three codes together with the account text, which is empty unless the
     * code is CODE_VERIFYBUTTON.
     */
    public interface OnVerifyListener {
        void onVerifyClicked(int code, String account);
    }
}
