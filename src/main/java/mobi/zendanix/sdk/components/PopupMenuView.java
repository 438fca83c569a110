/*
 * Builds a vertical, centred menu of four MenuButton rows and turns a tap on any of them into a
 * CODE_ constant for the registered OnPopupMenuClickListener. Both constructors call init, which
 * creates the buttons, gives each its layout, padding and text, and registers this view as their
 * click listener. onClick then finds which button was tapped by comparing references with the four
 * stored fields.
 */
package mobi.zendanix.sdk.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.zendanix.sdk.components.button.MenuButton;
import mobi.zendanix.sdk.util.MetricUtil;

public class PopupMenuView extends LinearLayout implements View.OnClickListener {
	/**
	 * Codes passed to OnpopupMenuClicked, numbered 1 to 4 in the same order the buttons are added.
	 */
	public static final int CODE_BIND_MAIL = 1;
	public static final int CODE_MODIFY_PASSWORD = 2;
	public static final int CODE_RECHARGE_RECORD = 3;
	public static final int CODE_CLIENT_SERVICE = 4;

	/**
	 * Callback that receives the code of the tapped menu entry.
	 */
	public interface OnPopupMenuClickListener {
		public void OnpopupMenuClicked(int code);
	}

	/**
	 * Stays null until setOnPopupMenuClickListener is called, and onClick ignores taps while it is
	 * null.
	 */
	private OnPopupMenuClickListener onPopupMenuClickListener;

	/**
	 * Kept as fields so that onClick can match the clicked view against each button by reference.
	 */
	Button bindMailButton, modifyPasswordButton, rechargeRecordButton,
			clientSeriveButton;

	public PopupMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public PopupMenuView(Context context) {
		super(context);
		init(context);
	}

	public void setOnPopupMenuClickListener(
			OnPopupMenuClickListener onPopupMenuClickListener) {
		this.onPopupMenuClickListener = onPopupMenuClickListener;
	}

	protected void init(Context context) {
		// MetricUtil.getDip turns 5.0 into a pixel size for this context. Each button's padding
		// below is twice that value on all four sides.
		int margin = MetricUtil.getDip(context, 5.0F);
		// The menu fills its parent, stacks its rows top to bottom and centres them.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		bindMailButton = new MenuButton(context);
		// Each button gets its own LayoutParams: full parent width, with a height taken from its
		// content.
		LinearLayout.LayoutParams btn1LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bindMailButton.setLayoutParams(btn1LayoutParams);
		bindMailButton.setText("绑定邮箱");
		bindMailButton.setOnClickListener(this);
		bindMailButton.setPadding(margin*2, margin*2, margin*2,margin*2);
		// The order of the addView calls sets the order of the rows on screen, from top to bottom.
		addView(bindMailButton);

		modifyPasswordButton = new MenuButton(context);
		LinearLayout.LayoutParams btn2LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		modifyPasswordButton.setLayoutParams(btn2LayoutParams);
		modifyPasswordButton.setText("修改密码");
		modifyPasswordButton.setOnClickListener(this);
		modifyPasswordButton.setPadding(margin*2, margin*2, margin*2,margin*2);
		addView(modifyPasswordButton);

		rechargeRecordButton = new MenuButton(context);
		LinearLayout.LayoutParams btn3LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rechargeRecordButton.setLayoutParams(btn3LayoutParams);
		rechargeRecordButton.setText("交易明细");
		rechargeRecordButton.setOnClickListener(this);
		rechargeRecordButton.setPadding(margin*2, margin*2, margin*2,margin*2);
		addView(rechargeRecordButton);

		clientSeriveButton = new MenuButton(context);
		LinearLayout.LayoutParams btn4LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		clientSeriveButton.setLayoutParams(btn4LayoutParams);
		clientSeriveButton.setText("客服中心");
		clientSeriveButton.setOnClickListener(this);
		clientSeriveButton.setPadding(margin*2, margin*2, margin*2,margin*2);
		addView(clientSeriveButton);
	}

	@Override
	public void onClick(View v) {
		// No code is sent when there is no listener, or when the view is not one of the four
		// buttons.
		if (onPopupMenuClickListener != null) {
			if (v == bindMailButton) {
				onPopupMenuClickListener.OnpopupMenuClicked(CODE_BIND_MAIL);
			} else if (v == modifyPasswordButton) {
				onPopupMenuClickListener.OnpopupMenuClicked(CODE_MODIFY_PASSWORD);
			} else if (v == rechargeRecordButton) {
				onPopupMenuClickListener.OnpopupMenuClicked(CODE_RECHARGE_RECORD);
			} else if (v == clientSeriveButton) {
				onPopupMenuClickListener.OnpopupMenuClicked(CODE_CLIENT_SERVICE);
			}
		}

	}
}
