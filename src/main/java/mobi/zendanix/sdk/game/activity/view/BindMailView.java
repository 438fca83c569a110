/*
 * Builds a vertical form with an account label, an email field and a bind button. A click posts
 * the trimmed address, with the account and session id, to the bind_email_send action. Result 1
 * shows a toast naming the address the server returned. Any other result, or a request failure,
 * shows the server's message.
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
 * 绑定邮箱：邮箱地址、绑定按钮。服务器把绑定链接发到该邮箱（bind_email_send）。
 */
public class BindMailView extends LinearLayout implements View.OnClickListener {

	private EditText mailAddress;
	private Button bindButton;

	/**
	 * Must be non-null: init reads its login account, and onClick reads the account and session
	 * id.
	 */
	private UserInfo userInfo;

	public BindMailView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	private void init(Context context) {
		// All spacing comes from this 5dp unit: the outer padding and the gaps between rows are
		// twice it, 10dp.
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
		// A null login account is shown as an empty string, not as the text null.
		textViewAccount.setText(Html.fromHtml("<font color=\"#000000\">账号:</font><font color=\"#2789f4\"> "
				+ ((userInfo.getLoginAccount() == null) ? "" : userInfo.getLoginAccount()) + "</font>"));
		addView(textViewAccount);

		// 2 邮箱地址
		mailAddress = new EditText(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
		params.setMargins(0, margin * 2, 0, 0);
		mailAddress.setLayoutParams(params);
		mailAddress.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		mailAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mailAddress.setSingleLine(true);
		mailAddress.setHint("请输入邮箱地址");
		addView(mailAddress);

		// 3 绑定按钮
		bindButton = new StartPayButton(context);
		params = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 280),
				MetricUtil.getDip(context, 35));
		params.setMargins(0, margin * 2, 0, 0);
		bindButton.setLayoutParams(params);
		// The button uses the StartPayButton class, but its label is set to the bind text here.
		bindButton.setText("绑定邮箱");
		bindButton.setOnClickListener(this);
		addView(bindButton);
	}

	@Override
	public void onClick(View v) {
		String mail = mailAddress.getText().toString().trim();
		// Only empty or whitespace-only input is rejected here; checking the address format is
		// left to the server.
		if (mail.length() == 0) {
			GameSDK.getInstance().makeToast("请输入邮箱地址");
			return;
		}
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("sdk_version", Constants.SDK_VERSION_NAME);
			requestData.put("login_account", userInfo.getLoginAccount());
			requestData.put("email", mail);
			requestData.put("session_id", userInfo.getSessionId());

			Context context = getContext();
			HttpRequest<VerifyAndModifyResult> request = new HttpRequest<VerifyAndModifyResult>(context,
					new CustomProgressView(context), new VerifyAndModifyResultParser(),
					new HttpCallback<VerifyAndModifyResult>() {

						@Override
						public void onSuccess(VerifyAndModifyResult object) {
							if (object.getResult() == 1) {
								// The toast shows the email from the response, which may differ
								// from the one typed.
								GameSDK.getInstance().makeToast("链接已发送到" + object.getEmail()
										+ ",请尽快登陆邮箱点击链接进行绑定");
							} else {
								// Calls the callback's own onFailure, so non-1 results and request
								// failures share one toast path.
								onFailure(object.getResult(), object.getMessage());
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.getInstance().makeToast(errorMessage);
						}
					});
			// SERVER_URL is formatted with the action name, as in LoginActivity's verify request.
			request.execute(String.format(Constants.SERVER_URL, "bind_email_send"), requestData.toString());
		} catch (JSONException e) {
			// A JSON error only prints a stack trace; the user sees no message.
			e.printStackTrace();
		}
	}
}
