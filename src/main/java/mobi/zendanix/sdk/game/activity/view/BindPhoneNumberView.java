/*
 * Builds a phone-binding form for the given user: an account line, a phone field beside a get-code
 * button, a code field and a bind button. Both buttons share onClick, which checks the phone,
 * builds a JSON body from the user's account, session and phone, and passes it to request with an
 * endpoint name. request formats that name into Constants.SERVER_URL and shows a
 * CustomProgressView while the request runs. It then turns the parsed result into a toast. The
 * user passed to the constructor is used for every request.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机：手机号码、获取验证码按钮、验证码、绑定按钮。
 */
public class BindPhoneNumberView extends LinearLayout implements View.OnClickListener {

	private EditText phoneNumber;
	private EditText verifyCode;
	private Button getCodeButton;
	private Button bindButton;

	/**
	 * Supplies the login account shown at the top, and the account and session id sent with each
	 * request; init reads it, so it must be assigned before init is called.
	 */
	private UserInfo userInfo;

	public BindPhoneNumberView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	private void init(Context context) {
		// Base spacing unit: the padding and the gaps between rows are twice this, and the gap
		// beside the code button is once this.
		int margin = MetricUtil.getDip(context, 5);

		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

		// 1 用户名
		TextView textViewAccount = new TextView(context);
		textViewAccount.setLayoutParams(new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 280), LayoutParams.WRAP_CONTENT));
		// A null login account is shown as an empty string, leaving just the black label and a
		// space.
		textViewAccount.setText(Html.fromHtml("<font color=\"#000000\">账号:</font><font color=\"#2789f4\"> "
				+ ((userInfo.getLoginAccount() == null) ? "" : userInfo.getLoginAccount()) + "</font>"));
		addView(textViewAccount);

		// 2 手机号码 + 获取验证码
		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		params.setMargins(0, margin * 2, 0, 0);
		phoneLayout.setLayoutParams(params);
		phoneLayout.setOrientation(HORIZONTAL);
		addView(phoneLayout);

		phoneNumber = new EditText(context);
		// Width 0 with weight 1 lets the phone field take whatever the code button, sized to its
		// text, leaves of the 280-wide row.
		phoneNumber.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		phoneNumber.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumber.setSingleLine(true);
		phoneNumber.setHint("请输入手机号码");
		phoneLayout.addView(phoneNumber);

		getCodeButton = new StartPayButton(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.setMargins(margin, 0, 0, 0);
		getCodeButton.setLayoutParams(params);
		getCodeButton.setText("获取验证码");
		getCodeButton.setOnClickListener(this);
		phoneLayout.addView(getCodeButton);

		// 3 验证码
		verifyCode = new EditText(context);
		params = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		params.setMargins(0, margin * 2, 0, 0);
		verifyCode.setLayoutParams(params);
		verifyCode.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		verifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCode.setSingleLine(true);
		verifyCode.setHint("请输入短信验证码");
		addView(verifyCode);

		// 4 绑定按钮
		bindButton = new StartPayButton(context);
		params = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		params.setMargins(0, margin * 2, 0, 0);
		bindButton.setLayoutParams(params);
		bindButton.setText("绑定手机");
		bindButton.setOnClickListener(this);
		addView(bindButton);
	}

	@Override
	public void onClick(View v) {
		// The value is trimmed, so an input of only spaces becomes empty and is rejected below;
		// this check runs for both buttons, so a code is never requested or bound without a phone.
		String phone = phoneNumber.getText().toString().trim();
		if (phone.length() == 0) {
			GameSDK.getInstance().makeToast("请输入手机号码");
			return;
		}
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("login_account", userInfo.getLoginAccount());
			requestData.put("session_id", userInfo.getSessionId());
			requestData.put("phone", phone);
			// The buttons are told apart by identity; both requests carry the same three fields,
			// and binding adds the typed code.
			if (v == getCodeButton) {
				request("phone_code", requestData, "验证码已发送，请查收短信");
			} else if (v == bindButton) {
				requestData.put("code", verifyCode.getText().toString().trim());
				request("bind_phone", requestData, "手机绑定成功");
			}
		} catch (JSONException e) {
			// A JSON error only prints a trace: no request is sent and no toast is shown.
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求，成功时提示 successMessage，失败时提示服务器的消息
	 */
	private void request(String name, JSONObject requestData, final String successMessage) {
		Context context = getContext();
		HttpRequest<VerifyAndModifyResult> request = new HttpRequest<VerifyAndModifyResult>(context,
				new CustomProgressView(context), new VerifyAndModifyResultParser(),
				new HttpCallback<VerifyAndModifyResult>() {

					@Override
					public void onSuccess(VerifyAndModifyResult object) {
						// Only result 1 counts as success; any other value goes with the server
						// message to onFailure, so both paths end in a toast.
						if (object.getResult() == 1) {
							GameSDK.getInstance().makeToast(successMessage);
						} else {
							onFailure(object.getResult(), object.getMessage());
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						GameSDK.getInstance().makeToast(errorMessage);
					}
				});
		// The endpoint name fills the placeholder in Constants.SERVER_URL, and the JSON body is
		// passed as the second argument.
		request.execute(String.format(Constants.SERVER_URL, name), requestData.toString());
	}
}
