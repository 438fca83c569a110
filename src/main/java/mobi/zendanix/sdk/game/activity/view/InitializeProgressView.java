package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.components.BasicWindowView;
import mobi.zendanix.sdk.components.progress.ProgressContentView;
import mobi.zendanix.sdk.components.progress.ProgressView;
import mobi.zendanix.sdk.resource.StringLoader;
import mobi.zendanix.sdk.resource.StringValue;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 初始化、激活期间的进度层
 */
public class InitializeProgressView extends BasicWindowView implements
		ProgressView {

	private ProgressContentView progressContentView;

	public InitializeProgressView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		setClickable(true);

		progressContentView = new ProgressContentView(context);
		progressContentView.setLayoutParams(new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 280),
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		progressContentView.setText(StringLoader.getString(StringValue.initialize));
		addView(progressContentView);
	}

	@Override
	protected void onShow() {
		progressContentView.show();
	}

	@Override
	protected void onClose() {
		progressContentView.close();
	}
}
