/*
 * Reuses the CustomProgressView layer with a fixed login-in-progress text in place of the default.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;

/**
 * 登录请求进行中的遮罩.
 */
public class LoginProgressView extends CustomProgressView {

	public LoginProgressView(Context context) {
		super(context);
	}

	@Override
	protected String getProgressText() {
		return "正在登录，请稍候...";
	}
}
