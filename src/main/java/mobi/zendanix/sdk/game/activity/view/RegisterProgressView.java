/*
 * Reuses the CustomProgressView layer with a fixed registration-in-progress text in place of the
 * default.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;

/**
 * 注册请求进行中的遮罩.
 */
public class RegisterProgressView extends CustomProgressView {

	public RegisterProgressView(Context context) {
		super(context);
	}

	@Override
	protected String getProgressText() {
		return "正在注册，请稍候...";
	}
}
