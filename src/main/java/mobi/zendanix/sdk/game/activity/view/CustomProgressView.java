/*
 * Draws a full-screen, mostly transparent dark layer that blocks touches, with a 320-wide
 * ProgressContentView in the centre showing getProgressText. init builds the layer, onShow focuses
 * and shows the content view, and onClose closes it, so subclasses only need to change the text.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.components.BasicWindowView;
import mobi.zendanix.sdk.components.progress.ProgressContentView;
import mobi.zendanix.sdk.components.progress.ProgressView;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 请求进行中的半透明全屏遮罩, 中间是进度框和提示文字.
 */
public class CustomProgressView extends BasicWindowView implements
		ProgressView {

	private ProgressContentView progressContentView;

	public CustomProgressView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		// Alpha 50 of 255 keeps the screen behind visible under a light gray tint.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);

		// 遮罩拦截点击, 请求结束前下面的界面不能操作
		this.setClickable(true);

		progressContentView = new ProgressContentView(context);
		progressContentView.setLayoutParams(new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The text is read once here, so an override of getProgressText decides what this instance
		// shows for its whole life and should not depend on subclass fields.
		progressContentView.setText(getProgressText());

		addView(progressContentView);
	}

	/**
	 * 进度框中的提示文字.
	 */
	protected String getProgressText() {
		return "正在处理，请稍候...";
	}

	@Override
	protected void onShow() {
		progressContentView.requestFocus();
		progressContentView.show();
	}

	@Override
	protected void onClose() {
		progressContentView.close();
	}
}
