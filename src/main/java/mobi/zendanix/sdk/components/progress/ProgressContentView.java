/*
 * Horizontal box with a 40dp ProgressBar followed by a white 16sp TextView. show and close toggle
 * visibility between VISIBLE and GONE rather than adding or removing the view.
 */
package mobi.zendanix.sdk.components.progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 进度层中间的方框：转圈 + 文字
 */
public class ProgressContentView extends LinearLayout {

	private TextView textView;

	public ProgressContentView(Context context) {
		super(context);
		int padding = MetricUtil.getDip(context, 15);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		// Alpha 230 of 255 leaves the dark gray box slightly see-through.
		setBackgroundColor(Color.argb(230, 50, 50, 50));
		setFocusable(true);

		addView(new ProgressBar(context), new LayoutParams(
				MetricUtil.getDip(context, 40), MetricUtil.getDip(context, 40)));

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(16);
		// Only left padding, so the text sits one padding width (15dp) from the spinner.
		textView.setPadding(padding, 0, 0, 0);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void close() {
		setVisibility(View.GONE);
	}
}
