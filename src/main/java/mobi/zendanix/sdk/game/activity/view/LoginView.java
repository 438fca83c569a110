/*
 * Builds a login panel in code: a framed card with a logo and title, account and password fields
 * filled in from credentials saved in GameSDK, register and login buttons, a public-account line
 * with a find-password link, and a notice strip at the bottom. init creates every widget and keeps
 * the ones needed later in fields. addServiceToView and addWechatAccountToView then fill in the
 * notice and the account line, so init must have run before they are called. Taps on the register
 * button, the login button and the find-password link all arrive at onClick. onClick checks the
 * inputs and passes the event to whichever listener was set through the setters.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.components.button.RegisterButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.PhoneUtil;
import mobi.zendanix.sdk.util.StringUtil;

public class LoginView extends BasicView implements View.OnClickListener {
	/**
	 * The three listeners are optional, and onClick skips any that is still null.
	 */
	private OnLoginListener onLoginListener;
	private OnRegisterListener onRegisterListener;
	private OnForgetPasswordListener onForgetPasswordListener;

	/**
	 * These two fields are read back through getLoginAccount and getPassword when login is tapped.
	 */
	private EditText loginAccount;
	private EditText password;
	private Button loginButton;
	private Button registerButton;

	private TextView serviceText;
	/**
	 * Shows the account string; it holds placeholder text until addWechatAccountToView replaces
	 * it.
	 */
	private TextView wechatId;
	/**
	 * Holds the tip label and wechatId together, so one visibility change hides both.
	 */
	private LinearLayout wechatLayout;

	private TextView findPSW;
	
	public LoginView(Activity context) {
		super(context);
	}
	
	/**
	 * The two add calls use serviceText, wechatId and wechatLayout, which only init assigns, so
	 * those widgets must already exist when these calls run.
	 */
	public LoginView(Activity context, String notice, String wechatAccount){
		super(context);
		addServiceToView(notice);
		addWechatAccountToView(wechatAccount);
	}

	public LoginView(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginView(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		// The panel sizes itself to its content and centres its children.
		setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);

		LinearLayout backgroundLayout = new LinearLayout(context);
		// A 330x270 dp grey layer sits behind the 320x260 dp white card, and centre gravity leaves
		// a 5 dp grey border on every side.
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
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		backgroundLayout.addView(mainLayout);
		
		// This 5 dp value is reused for the vertical margins of the small text rows and for the
		// notice strip's margins and padding.
		int padding = MetricUtil.getDip(context, 5);

		LinearLayout tittleLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tittleLayout.setLayoutParams(tittleLayoutParams);
		tittleLayout.setOrientation(LinearLayout.HORIZONTAL);
		tittleLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(tittleLayout);

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 100), MetricUtil.getDip(context,
				40));
		imageView.setLayoutParams(imageLayout);
		// Tapping the logo passes the portal address to PhoneUtil.openWeb.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtil.openWeb(getContext(), "http://www.game-portal.example");
			}
		});
		tittleLayout.addView(imageView);

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("账号登录");
		tittleText.setTextColor(Color.BLACK);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

		tittleLayout.addView(tittleText);

		// Each input is a FrameLayout with the nine-patch frame, and the label and the EditText
		// are stacked on top of each other inside it.
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		loginAccountLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
		loginAccountLayout.setLayoutParams(loginAccountLayoutParams);
		mainLayout.addView(loginAccountLayout);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		loginAccountLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setText("用户名:");
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		loginAccountLabel.setTextColor(Color.BLACK);

		loginAccountLayout.addView(loginAccountLabel);
		loginAccount = new EditText(context);
		loginAccount.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The 65 dp left padding starts the typed text after the overlaid label, which begins 10
		// dp in. The transparent background lets the frame behind show through.
		loginAccount.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
		loginAccount.setBackgroundColor(0x00000000);
		loginAccount.setInputType(InputType.TYPE_CLASS_TEXT);
		// Next moves keyboard focus on to the password field, and the password field ends with
		// Done.
		loginAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		loginAccount.setHint("手机号/QQ号/邮箱");
		// The saved account is filled in only when the stored value is not empty; otherwise the
		// hint shows.
		String savedLoginAccount = GameSDK.getInstance().getSavedLoginAccount();
		if (!StringUtil.isEmpty(savedLoginAccount)) {
			loginAccount.setText(savedLoginAccount);
		}
		loginAccountLayout.addView(loginAccount);

		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		passwordLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
		passwordLayout.setLayoutParams(passwordLayoutParams);
		mainLayout.addView(passwordLayout);
		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		passwordLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setText("密　码:");
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLayout.addView(passwordLabel);
		password = new EditText(context);
		password.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		password.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
		password.setBackgroundColor(0x00000000);
		// The password variation masks the typed characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setImeOptions(EditorInfo.IME_ACTION_DONE);
		password.setHint("请输入密码");
		// The saved password is filled in under the same non-empty rule as the account.
		String savedPassword = GameSDK.getInstance().getSavedPassword();
		if (!StringUtil.isEmpty(savedPassword)) {
			password.setText(savedPassword);
		}
		passwordLayout.addView(password);

		RelativeLayout buttonLayout = new RelativeLayout(context);
		// The button row is 280 dp wide, the same as the inputs. Each button is 135 dp wide with a
		// 5 dp inner margin: 135 + 5 + 5 + 135 = 280. So each button meets one edge, with a 10 dp
		// gap between them.
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		buttonLayoutParam.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
		buttonLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayout.setLayoutParams(buttonLayoutParam);
		mainLayout.addView(buttonLayout);

		registerButton = new RegisterButton(context);
		RelativeLayout.LayoutParams registerLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 135), ViewGroup.LayoutParams.FILL_PARENT);
		registerLayoutParams.setMargins(0, 0, MetricUtil.getDip(context, 5), 0);
		registerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		registerButton.setLayoutParams(registerLayoutParams);
		registerButton.setTextColor(Color.WHITE);
		// Both buttons and findPSW share this view as their click listener, and onClick tells them
		// apart by reference.
		registerButton.setOnClickListener(this);
		buttonLayout.addView(registerButton);

		loginButton = new LoginButton(context);
		RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 135), ViewGroup.LayoutParams.FILL_PARENT);
		loginLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
		loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		loginButton.setLayoutParams(loginLayoutParams);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(this);
		buttonLayout.addView(loginButton);

		// This row splits 180 dp for the account line and 100 dp for the link, which adds up to
		// the same 280 dp width.
		LinearLayout findPSWLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 280), LayoutParams.WRAP_CONTENT);
		findPSWLayout.setOrientation(LinearLayout.HORIZONTAL);
		findPSWLayout.setLayoutParams(findPSWLayoutParams);
		mainLayout.addView(findPSWLayout);

		wechatLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams wechatLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 180), LayoutParams.WRAP_CONTENT);
		wechatLayout.setOrientation(LinearLayout.HORIZONTAL);
		wechatLayout.setLayoutParams(wechatLayoutParams);
		findPSWLayout.addView(wechatLayout);

		TextView wechatTip = new TextView(context);
		LinearLayout.LayoutParams wechatTipLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wechatTipLayoutParams.setMargins(0, padding, 0, padding);
		wechatTip.setLayoutParams(wechatTipLayoutParams);
		wechatTip.setText("微信公众账号:");
		wechatTip.setTextColor(Color.BLACK);
		wechatTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		wechatLayout.addView(wechatTip);

		wechatId = new TextView(context);
		LinearLayout.LayoutParams wechatIdLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wechatIdLayoutParams.setMargins(0, padding, 0, padding);
		wechatId.setLayoutParams(wechatIdLayoutParams);
		wechatId.setText("example_account");
		wechatId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// The account text is drawn in orange, with alpha 255 and RGB 255, 123, 0.
		wechatId.setTextColor(Color.argb(255, 255, 123, 0));
		wechatLayout.addView(wechatId);

		LinearLayout findPSWTextLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams findPSWTextLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 100), LayoutParams.WRAP_CONTENT);
		findPSWTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Right gravity pushes the link to the right edge of its 100 dp box.
		findPSWTextLayout.setGravity(Gravity.RIGHT);
		findPSWTextLayout.setLayoutParams(findPSWTextLayoutParams);
		findPSWLayout.addView(findPSWTextLayout);

		findPSW = new TextView(context);
		LinearLayout.LayoutParams findPSWParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		findPSWParams.setMargins(0, padding, 0, padding);
		findPSW.setLayoutParams(findPSWParams);
		findPSW.setText("找回密码");
		findPSW.setTextColor(0xFF999999);
		findPSW.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// This underlines the link text so it reads as a link.
		findPSW.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findPSW.setOnClickListener(this);
		findPSWTextLayout.addView(findPSW);
		
		// The notice strip starts empty and gets its text from addServiceToView.
		serviceText = new TextView(context);
		LinearLayout.LayoutParams serviceTextParams = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280), LayoutParams.WRAP_CONTENT);
		serviceTextParams.setMargins(padding, 0, padding, padding);
		serviceText.setLayoutParams(serviceTextParams);
		// The vertical padding is half of padding, using integer division, so an 11 px padding
		// gives 5 px top and bottom.
		serviceText.setPadding(padding, padding/2, padding, padding/2);
		serviceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		serviceText.setGravity(Gravity.CENTER_HORIZONTAL);
		serviceText.setTextColor(0xFF999999); 
		serviceText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		serviceText.setBackgroundColor(0xFFEBEBEB);
		mainLayout.addView(serviceText);
	}
	
	public void addServiceToView(String notice){
		// The notice is parsed as HTML, so any markup in it is shown as styled text rather than
		// raw tags.
		serviceText.setText(Html.fromHtml(notice));
	}
	
	public void addWechatAccountToView(String wechatAccount){
		// A null or empty account hides the line with INVISIBLE, not GONE. It keeps its 180 dp
		// space, so the find-password box next to it does not shift left.
		if(wechatAccount == null || wechatAccount.equals("")){
			wechatLayout.setVisibility(View.INVISIBLE);
		}else{
			wechatId.setText(wechatAccount);
		}
	}

	/**
	 * Returns the raw field text with no trimming; the empty check happens in onClick.
	 */
	public String getLoginAccount() {
		return loginAccount.getText().toString();
	}

	public String getPassword() {
		return password.getText().toString();
	}

	public void setOnLoginListener(OnLoginListener onLoginListener) {
		this.onLoginListener = onLoginListener;
	}

	public void setOnRegisterListener(OnRegisterListener onRegisterListener) {
		this.onRegisterListener = onRegisterListener;
	}

	public void setOnForgetPasswordListener(
			OnForgetPasswordListener onForgetPasswordListener) {
		this.onForgetPasswordListener = onForgetPasswordListener;
	}

	@Override
	public void onClick(View view) {

		if (view == this.registerButton) {
			if (onRegisterListener != null)
				onRegisterListener.onRegister();
		} else if (view == loginButton) {
			String loginAccount = getLoginAccount();
			String password = getPassword();

			if (StringUtil.isEmpty(loginAccount)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				if (onLoginListener != null) {
					onLoginListener.onLogin(loginAccount, password);
				}
			}
		} else if (view == findPSW) {
			if (onForgetPasswordListener != null) {
				onForgetPasswordListener.onForgetPassword();
			}
		}
	}

	/**
	 * Implemented by the host to receive the account and password that passed the empty checks.
	 */
	public interface OnLoginListener {
		public void onLogin(String loginAccount, String password);
	}

	public interface OnRegisterListener {
		public void onRegister();
	}

	public interface OnForgetPasswordListener {
		public void onForgetPassword();
	}
}
