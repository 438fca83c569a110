/*
 * Shows a full-screen, lightly tinted overlay with a centred progress panel labelled with the
 * payment string. The isShown flag makes showing and closing each run only on a real transition:
 * onShow while already shown, or onClose while hidden, returns without touching the panel. The
 * overlay is clickable, so it takes touches meant for views underneath while it is displayed.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.components.BasicWindowView;
import mobi.zendanix.sdk.components.progress.ProgressContentView;
import mobi.zendanix.sdk.components.progress.ProgressView;
import mobi.zendanix.sdk.resource.StringLoader;
import mobi.zendanix.sdk.resource.StringValue;
import mobi.zendanix.sdk.util.MetricUtil;

public class PaymentProgressView extends BasicWindowView implements
		ProgressView {

	private ProgressContentView progressContentView;

	private boolean isShown = false;

	public PaymentProgressView(Context context) {
		super(context);
	}

	public PaymentProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaymentProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {

		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		// Alpha 50 out of 255, so the dark grey is only about one-fifth opaque and the screen
		// behind stays visible.
		setBackgroundColor(Color.argb(50, 40, 40, 40));

		setGravity(Gravity.CENTER);

		// A clickable view consumes the touch events it receives, so taps on the overlay do not
		// reach the views beneath it.
		this.setClickable(true);

		progressContentView = new ProgressContentView(context);
		// Fixed panel width of getDip(context, 320); the height follows its content.
		progressContentView.setLayoutParams(new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 320),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		progressContentView.setText(StringLoader.getString(StringValue.pay));

		addView(progressContentView);

		// Resets the show field inherited from BasicWindowView; this is separate from isShown,
		// which onShow and onClose check.
		show = false;
	}

	@Override
	protected void onShow() {
		// Focus is requested before the panel shows itself; the status flag is set only after show
		// has run.
		if (getShowStatus() == false) {
			progressContentView.requestFocus();
			progressContentView.show();
		} else {
			return;
		}

		setShowStatus(true);
	}

	@Override
	protected void onClose() {
		// Only a shown panel is closed, and the flag is cleared afterwards, so a second onClose
		// does nothing.
		if (getShowStatus() == false) {
			return;
		} else {
			progressContentView.close();
		}

		setShowStatus(false);

	}

	public boolean getShowStatus() {
		return isShown;
	}

	private void setShowStatus(boolean showStatus) {
		this.isShown = showStatus;
	}
}
