/*
 * Builds a change-password form entirely in code: an account strip on top and, below it, a panel
 * with three password fields and a submit button. A click on the button runs length and match
 * checks in onClick, then onModifyPassword sends the login account, old and new password and
 * session id as a JSON body through HttpRequest. OnModifyPasswordListener receives the parsed
 * VerifyAndModifyResult. The isProcessing flag is shared by the request method and both callbacks,
 * and holds back a second request while one is pending. On result code 1,
 * OperationsOnModifySuccess saves the account and new password through GameSDK and empties the
 * three fields.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONObject;

public class ModifyPasswordView extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * Fixed ids for the two top-level children; the content panel's BELOW rule refers to the
	 * account strip through accountLayout.getId(), so these must stay distinct within this view.
	 */
	private final int ID_ACCOUNT_LAYOUT = 1;
	private final int ID_CONTENT_LAYOUT = 2;

	private EditText oldPassword;
	private EditText newPassword;
	private EditText newPasswordSure;
	
	private Button resetPasswordButton;

	/**
	 * Supplies the account shown in the header and the account and session id sent with the
	 * request. init reads it immediately, so it must be set before init runs.
	 */
	private UserInfo userInfo;
	
	/**
	 * Set once execute has returned and cleared in either callback; while it is true,
	 * onModifyPassword returns without sending anything.
	 */
	private boolean isProcessing = false;

	public ModifyPasswordView(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();

		this.init(context);
	}

	public ModifyPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();

		this.init(context);
	}

	public ModifyPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.userInfo = GameSDK.getInstance().getUserInfo();

		this.init(context);
	}
	
	/**
	 * Takes the user from the caller rather than from GameSDK; the field is assigned before init
	 * because init reads it.
	 */
	public ModifyPasswordView(Context context, UserInfo userInfo) {
		super(context);

		this.userInfo = userInfo;
		
		this.init(context);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order (old, new, confirm), each needing at least 6 characters, and only
		// the first failure shows a toast. Example: old "abc123", new "qwerty1", confirm "qwerty2"
		// passes every length check and reaches the mismatch toast.
		if (v == resetPasswordButton) {
			String oldPSW = oldPassword.getText().toString();
			String newPSW = newPassword.getText().toString();
			String newPSWSure = newPasswordSure.getText().toString();
			
			if(!oldPSW.equals("") && oldPSW.length() >= 6){
				if(!newPSW.equals("") && newPSW.length() >= 6){
					if(!newPSWSure.equals("") && newPSWSure.length() >= 6){
						if (newPSWSure.equals(newPSW)) {
							// 修改密码
							onModifyPassword(getContext());
						}else {
							GameSDK.getInstance().makeToast("确认密码和新密码必须一致");
						}
						
					}else{
						GameSDK.getInstance().makeToast("确认密码和新密码必须一致");
					}
				}else{
					GameSDK.getInstance().makeToast("新密码不能少于6位");
				}
			}else{
				GameSDK.getInstance().makeToast("原密码不能少于6位");
			}
		}
	}
	
	/**
	 * Builds the whole view tree once, adding widgets in visual order and keeping the three
	 * EditText and button references in fields for onClick and the request code. margin is 5 dp
	 * converted to pixels, so margin * 2 is 10 dp.
	 */
	protected void init(Context context){
		int margin = MetricUtil.getDip(context, 5);
			
		RelativeLayout.LayoutParams contentLayoutParam = null;
		LinearLayout.LayoutParams linearLayoutParam = null; 
		
		// 0、Layout
		this.setLayoutParams(new RelativeLayout.LayoutParams(
		           LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);
		
		// 1、用户名layout
		LinearLayout accountLayout = new LinearLayout(context);
		linearLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 35));
		accountLayout.setLayoutParams(linearLayoutParam);
		accountLayout.setGravity(Gravity.CENTER);
		accountLayout.setBackgroundColor(0xFFF2FAFA);
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		accountLayout.setId(ID_ACCOUNT_LAYOUT);
		this.addView(accountLayout);
		
		// 1.1 显示的用户名
		TextView textViewAccount = new TextView(context);
		linearLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 300), LayoutParams.WRAP_CONTENT);
		textViewAccount.setLayoutParams(linearLayoutParam);
		// A null login account is shown as an empty string; the two font tags colour the label
		// black and the account blue.
		textViewAccount.setText(Html.fromHtml("<font color=\"#000000\"> 910APP账号:</font>" +  "<font color=\"#2789f4\"> " + ((userInfo.getLoginAccount() == null) ? "" : userInfo.getLoginAccount()) +"</font>"));
		textViewAccount.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.addView(textViewAccount);
		
		// 2、内容layout
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutSize = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320), MetricUtil.getDip(context, 220));
		// Wraps the 320 by 220 dp LinearLayout params in RelativeLayout params so that the BELOW
		// and CENTER_HORIZONTAL rules can be added.
		contentLayoutParam = new RelativeLayout.LayoutParams(mainLayoutSize);
		contentLayoutParam.addRule(RelativeLayout.BELOW, accountLayout.getId());
		contentLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayoutParam.setMargins(0, margin * 2, 0, 0);
		mainLayout.setLayoutParams(contentLayoutParam);
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setId(ID_CONTENT_LAYOUT);
		this.addView(mainLayout);

		// 2.1 标题
		TextView tittleText = new TextView(context);
		contentLayoutParam = new RelativeLayout.LayoutParams(
		           android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		           android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParam.setMargins(0, margin * 2, 0, margin * 2);
		tittleText.setLayoutParams(contentLayoutParam);
		tittleText.setText("修改密码");
		tittleText.setTextColor(Color.parseColor("#FF0000"));
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mainLayout.addView(tittleText);
		
		// 2.3 原密码
		FrameLayout oldPasswordLayout = new FrameLayout(context);
		oldPasswordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		linearLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		linearLayoutParam.setMargins(0, MetricUtil.getDip(context, 7), 0, 0);
		oldPasswordLayout.setLayoutParams(linearLayoutParam);
		mainLayout.addView(oldPasswordLayout);

		// 2.3.1 原密码描述
		TextView oldPasswordLabel = new TextView(context);
		oldPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.WRAP_CONTENT,
		           LayoutParams.FILL_PARENT));
		oldPasswordLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		oldPasswordLabel.setText("原密码:");
		oldPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		oldPasswordLabel.setTextColor(Color.BLACK);
		oldPasswordLayout.addView(oldPasswordLabel);

		// 2.1.2 原密码输入框
		oldPassword = new EditText(context);
		oldPassword.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.MATCH_PARENT,
		           LayoutParams.MATCH_PARENT));
		oldPassword.setPadding(MetricUtil.getDip(context, 70), 0, 0, 0);
		oldPassword.setBackgroundColor(Color.TRANSPARENT);
		// The password variation masks the typed characters.
		oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		oldPassword.setHint("请输入原密码"); 
		oldPasswordLayout.addView(oldPassword);
		
		
		// 2.4 新密码
		FrameLayout newPasswordLayout = new FrameLayout(context);
		newPasswordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		linearLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		linearLayoutParam.setMargins(0, MetricUtil.getDip(context, 7), 0, 0);
		newPasswordLayout.setLayoutParams(linearLayoutParam);
		mainLayout.addView(newPasswordLayout);

		// 2.1.1 密码描述
		TextView newPasswordLabel = new TextView(context);
		newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.WRAP_CONTENT,
		           LayoutParams.FILL_PARENT));
		newPasswordLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		newPasswordLabel.setText("新密码:");
		newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		newPasswordLabel.setTextColor(Color.BLACK);
		newPasswordLayout.addView(newPasswordLabel);

		// 2.1.2 密码输入框
		newPassword = new EditText(context);
		newPassword.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.MATCH_PARENT,
		           LayoutParams.MATCH_PARENT));
		newPassword.setPadding(MetricUtil.getDip(context, 70), 0, 0, 0);
		newPassword.setBackgroundColor(Color.TRANSPARENT);
		newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPassword.setHint("6-20个字符,区分大小写"); 
		newPasswordLayout.addView(newPassword);
		
		
		//	2.5 确认密码
		FrameLayout newPasswordSureLayout = new FrameLayout(context);
		newPasswordSureLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		linearLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		linearLayoutParam.setMargins(0, MetricUtil.getDip(context, 7), 0, 0);
		newPasswordSureLayout.setLayoutParams(linearLayoutParam);
		mainLayout.addView(newPasswordSureLayout);

		// 3.1 密码描述
		TextView newPasswordSureLabel = new TextView(context);
		newPasswordSureLabel.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.WRAP_CONTENT,
		           LayoutParams.FILL_PARENT));
		newPasswordSureLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
		newPasswordSureLabel.setText("确认密码:");
		newPasswordSureLabel.setGravity(Gravity.CENTER_VERTICAL);
		newPasswordSureLabel.setTextColor(Color.BLACK);
		newPasswordSureLayout.addView(newPasswordSureLabel);

		// 3.2 密码输入框
		newPasswordSure = new EditText(context);
		newPasswordSure.setLayoutParams(new LinearLayout.LayoutParams(
		           LayoutParams.MATCH_PARENT,
		           LayoutParams.MATCH_PARENT));
		newPasswordSure.setPadding(MetricUtil.getDip(context, 70), 0, 0, 0);
		newPasswordSure.setBackgroundColor(Color.TRANSPARENT);
		newPasswordSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordSure.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPasswordSure.setHint("6-20个字符,区分大小写"); 
		newPasswordSureLayout.addView(newPasswordSure);
		
				
		//button
		resetPasswordButton = new StartPayButton(context);
		linearLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		linearLayoutParam.setMargins(0, margin * 2, 0, margin);
		resetPasswordButton.setLayoutParams(linearLayoutParam);
		resetPasswordButton.setOnClickListener(this);
		resetPasswordButton.setText("重置密码");
		resetPasswordButton.setOnClickListener(this);
		mainLayout.addView(resetPasswordButton);
	}
	
	
	/**
	 * 修改密码
	 */
	public void onModifyPassword(Context context){
		// Returns at once while an earlier request is pending. The field values are read again
		// below rather than passed in from onClick.
		if (isProcessing) {
			return;
		}
		
		
		try {
			String url = "https://www.sdk-host.example/api/v1/change_password";
			
			// HttpRequest is given a progress view, a parser that turns the response into a
			// VerifyAndModifyResult, and the listener that receives it.
			HttpRequest<VerifyAndModifyResult> request = new HttpRequest<VerifyAndModifyResult>(context, 
					new CustomProgressView(context), new VerifyAndModifyResultParser(), 
					new OnModifyPasswordListener());

			JSONObject jsonObj = new JSONObject();

			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("old_password", oldPassword.getText().toString());
			jsonObj.put("password", newPassword.getText().toString());
			jsonObj.put("session_id", userInfo.getSessionId());
			
			// The URL and the JSON text are passed to execute. isProcessing is set only after
			// execute returns, so an exception while building the body or starting the request
			// lands in the catch, shows nothing, and leaves the flag false.
			request.execute(url,jsonObj.toString());
			
			isProcessing = true;
			
		} catch (Exception e) {

		}
	}
	
	/**
	 * 修改密码请求监听者
	 */
	private class OnModifyPasswordListener implements HttpCallback<VerifyAndModifyResult> {
		
		@Override
		public void onSuccess(VerifyAndModifyResult object) {
			isProcessing = false;
			
			// Code 1 means success; any other code is passed to onFailure with the server message,
			// so both paths end with isProcessing cleared.
			int result = object.getResult();
			
			switch (result) {
			case 1:
				// The success toast appears only if the two new-password fields still match when
				// the callback runs.
				boolean success = OperationsOnModifySuccess();
				if (success) {
					GameSDK.getInstance().makeToast("密码修改成功,请牢记您的新密码");
				}
				break;

			default:
				onFailure(result, object.getMessage());
				break;
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			isProcessing = false;
			
			GameSDK.getInstance().makeToast(errorMessage);
		}
	}
	
	/**
	 * 修改密码成功执行的操作
	 * @return 两次输入的新密码一致时为 true
	 */
	public boolean OperationsOnModifySuccess(){
		String newPSW = newPassword.getText().toString();
		String newPSWSure = newPasswordSure.getText().toString();
		
		if (newPSW.equals(newPSWSure)) {
			// 记录用户信息
			GameSDK.getInstance().saveLoginAccount(userInfo.getLoginAccount());
			GameSDK.getInstance().savePassword(newPassword.getText().toString());
			
			// 清空
			oldPassword.setText("");
			// Clearing comes after saving because savePassword reads newPassword's text.
			newPassword.setText("");
			newPasswordSure.setText("");
			
			return true;
		}
		
		return false;
	}
}
