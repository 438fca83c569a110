/*
 * Builds a registration form on a white panel inside a gray frame: a title bar with a back button,
 * three labelled fields from addField and an OK button. onClick handles both buttons: back reports
 * a cancel, while OK checks the fields in order and, if all checks pass, hands the account and
 * password to the OK listener. The getters and setters read and write the fields directly, so an
 * owner can prefill them or read them back. Both listeners are optional; when one is missing, its
 * click has no effect.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 注册表单: 帐号、密码、确认密码, 返回按钮(取消)和确定按钮.
 */
public class RegisterView extends BasicView implements View.OnClickListener {
	/**
	 * Receives the account and password only after every check in onClick passes; if it is null, a
	 * valid submit does nothing.
	 */
	private OnRegisterOKListener onRegisterOKListener;
	private OnRegisterCancelListener onRegisterCancelListener;

	private EditText loginAccount;
	private EditText password;
	/**
	 * The confirmation field has a setter but no getter; it is read only in onClick, where it is
	 * compared with password.
	 */
	private EditText password1;
	private Button okButton;
	private Button backButton;

	public RegisterView(Context context) {
		// Builds nothing itself: the form comes from init, so the field references exist only once
		// init has run during super(context), and they carry no initializer that would clear them
		// afterwards.
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);

		// 灰色外框比白色面板每边大5dp
		LinearLayout backgroundLayout = new LinearLayout(context);
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(MetricUtil.getDip(context, 330), MetricUtil.getDip(context,
				270)));
		backgroundLayout.setBackgroundColor(0xFFEFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(MetricUtil.getDip(context, 320), MetricUtil.getDip(context,
				260)));
		mainLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		backgroundLayout.addView(mainLayout);

		// 标题栏: 返回按钮和标题
		RelativeLayout tittleLayout = new RelativeLayout(context);
		tittleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 300), MetricUtil.getDip(context, 40)));
		mainLayout.addView(tittleLayout);

		backButton = new LoginReturnButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 35), MetricUtil.getDip(context, 35));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);
		tittleLayout.addView(backButton);

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("注册帐号");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tittleLayout.addView(tittleText);

		// The labels are padded with full-width spaces so that the two-character labels span the
		// same width as the four-character one, which keeps label and input aligned.
		loginAccount = addField(context, mainLayout, "帐　号:", "手机号/QQ号/邮箱",
				InputType.TYPE_CLASS_TEXT);
		// Both password fields combine the text class with the password variation, so typed
		// characters are masked.
		password = addField(context, mainLayout, "密　码:", "6-20个字符,区分大小写",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password1 = addField(context, mainLayout, "确认密码:", "再次输入密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		okButton = new StartPayButton(context);
		LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		// The button has 15 above it, against 5 above each field, which sets it apart from the
		// inputs.
		okButtonParams.setMargins(0, MetricUtil.getDip(context, 15), 0, 0);
		okButton.setLayoutParams(okButtonParams);
		okButton.setText("注册并登录");
		okButton.setOnClickListener(this);
		mainLayout.addView(okButton);
	}

	/**
	 * 一行输入框: 标签和输入框叠在同一个 FrameLayout 中, 输入框左边留出标签的位置.
	 */
	private EditText addField(Context context, LinearLayout parent, String label, String hint, int inputType) {
		// Each call appends one 280x35 row with 5 above it to parent and returns the row's
		// EditText, so the caller holds the only reference to that input.
		FrameLayout fieldLayout = new FrameLayout(context);
		fieldLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams fieldLayoutParams = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		fieldLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
		fieldLayout.setLayoutParams(fieldLayoutParams);
		parent.addView(fieldLayout);

		TextView labelText = new TextView(context);
		labelText.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The label's padding of 10 and the input's padding of 75 split the row: the label sits
		// within the first 75, and typed text starts after it.
		labelText.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		labelText.setText(label);
		labelText.setGravity(Gravity.CENTER_VERTICAL);
		labelText.setTextColor(Color.BLACK);
		fieldLayout.addView(labelText);

		EditText editText = new EditText(context);
		editText.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		editText.setPadding(MetricUtil.getDip(context, 75), 0, 0, 0);
		// The input is transparent, so the frame's edit_text drawable serves as the border for
		// both label and input.
		editText.setBackgroundColor(0x00000000);
		editText.setInputType(inputType);
		editText.setHint(hint);
		fieldLayout.addView(editText);
		return editText;
	}

	public String getLoginAccount() {
		// Returned as typed, without trimming.
		return loginAccount.getText().toString();
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount.setText(loginAccount);
	}

	public String getPassword() {
		return password.getText().toString();
	}

	public void setPassword(String password) {
		this.password.setText(password);
	}

	/**
	 * 确认密码.
	 */
	public void setPassword1(String password1) {
		this.password1.setText(password1);
	}

	public void setOnRegisterOKListener(OnRegisterOKListener onRegisterOKListener) {
		this.onRegisterOKListener = onRegisterOKListener;
	}

	public void setOnRegisterCancelListener(OnRegisterCancelListener onRegisterCancelListener) {
		this.onRegisterCancelListener = onRegisterCancelListener;
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			if (onRegisterCancelListener != null) {
				onRegisterCancelListener.onRegisterCancel();
			}
		} else if (view == okButton) {
			// The checks run in order and stop at the first failure: empty account, then empty
			// password, then mismatch, so each click shows at most one toast.
			if (StringUtil.isEmpty(getLoginAccount())) {
				GameSDK.getInstance().makeToast("请输入帐号");
			} else if (StringUtil.isEmpty(getPassword())) {
				GameSDK.getInstance().makeToast("请输入密码");
			} else if (!getPassword().equals(password1.getText().toString())) {
				GameSDK.getInstance().makeToast("两次输入的密码不一致");
			} else if (onRegisterOKListener != null) {
				onRegisterOKListener.onRegisterOK(getLoginAccount(), getPassword());
			}
		}
	}

	public interface OnRegisterOKListener {
		public void onRegisterOK(String account, String password);
	}

	public interface OnRegisterCancelListener {
		public void onRegisterCancel();
	}
}
