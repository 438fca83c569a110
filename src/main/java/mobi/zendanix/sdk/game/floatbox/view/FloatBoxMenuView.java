/*
 * Builds the 200 dp square popup menu of the floating box. Four 50 dp buttons form a 2 x 2 grid
 * inside a RelativeLayout: payment, messages, forum and games area. A 40 dp user-center button is
 * centred above the grid by FrameLayout gravity. Each tap except payment starts
 * SMContainerActivity with an intent_type and intent_tittle extra, and the two forum buttons also
 * add intent_url. Payment is forwarded to the float payment listener registered on GameSDK.
 * setButtonEnable switches each button on or off by its position in the layout.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.IntentTypes;
import mobi.zendanix.sdk.game.activity.SMContainerActivity;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuBBS;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuCenter;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuGame;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuMessages;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuPay;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * FloatBoxMenu View
 */
public class FloatBoxMenuView extends FrameLayout implements View.OnClickListener {

	public FloatBoxMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FloatBoxMenuView(Context context) {
		super(context);
		init(context);
	}

	/********************
	 * IDs
	 ****************/
	final int ID_BUTTON_BBS = 1;
	final int ID_BUTTON_USERCENTER = 2;
	final int ID_BUTTON_GAMES_FORUM = 3;
	final int ID_BUTTON_USER_MESSAGES = 4;
	final int ID_BUTTON_PAYMENT = 5;

	FloatMenuBBS buttonBBS;
	FloatMenuCenter buttonUserCenter;
	FloatMenuGame buttonGamesArea;
	FloatMenuPay buttonPayment;
	FloatMenuMessages buttonUserMessages;

	/**
	 * Public codes named in the listener interface's documentation.
	 */
	public static final int CODE_MENU_USERCENTER = 1;
	public static final int CODE_MENU_USER_MESSAGES = 2;
	public static final int CODE_MENU_PAYMENT = 3;

	protected void init(Context context) {

		buttonBBS = new FloatMenuBBS(context);
		buttonGamesArea = new FloatMenuGame(context);
		buttonPayment = new FloatMenuPay(context);
		buttonUserCenter = new FloatMenuCenter(context);
		buttonUserMessages = new FloatMenuMessages(context);

		// The whole menu is 200 x 200 dp, but the grid holds two 50 dp cells each way and so
		// covers only the top-left 100 dp square.
		FrameLayout.LayoutParams mainLayoutLP = new FrameLayout.LayoutParams(
				MetricUtil.getDip(context, 200),
				MetricUtil.getDip(context, 200));
		setLayoutParams(mainLayoutLP);
		RelativeLayout contentLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams contentLayoutLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutLP);
		addView(contentLayout);

		RelativeLayout.LayoutParams buttonPaymentLP = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 50));
		// Has no placement rule, so payment sits in the grid's top-left cell.
		buttonPayment.setLayoutParams(buttonPaymentLP);
		buttonPayment.setId(ID_BUTTON_PAYMENT);
		buttonPayment.setOnClickListener(this);
		contentLayout.addView(buttonPayment);

		RelativeLayout.LayoutParams buttonUserMessagesLP = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 50));
		// Right of payment: the top-right cell.
		buttonUserMessagesLP.addRule(RelativeLayout.RIGHT_OF, buttonPayment.getId());
		buttonUserMessages.setLayoutParams(buttonUserMessagesLP);
		buttonUserMessages.setId(ID_BUTTON_USER_MESSAGES);
		buttonUserMessages.setOnClickListener(this);
		contentLayout.addView(buttonUserMessages);

		RelativeLayout.LayoutParams buttonBBSLP = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 50));
		// Below payment: the bottom-left cell.
		buttonBBSLP.addRule(RelativeLayout.BELOW, buttonPayment.getId());
		buttonBBS.setLayoutParams(buttonBBSLP);
		buttonBBS.setId(ID_BUTTON_BBS);
		buttonBBS.setOnClickListener(this);
		contentLayout.addView(buttonBBS);

		RelativeLayout.LayoutParams buttonGamesForumLP = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 50));
		// Below messages and right of the forum button: the bottom-right cell.
		buttonGamesForumLP.addRule(RelativeLayout.BELOW, buttonUserMessages.getId());
		buttonGamesForumLP.addRule(RelativeLayout.RIGHT_OF, buttonBBS.getId());
		buttonGamesArea.setLayoutParams(buttonGamesForumLP);
		buttonGamesArea.setId(ID_BUTTON_GAMES_FORUM);
		buttonGamesArea.setOnClickListener(this);
		contentLayout.addView(buttonGamesArea);

		// Added to this FrameLayout rather than to contentLayout, and after it, so it is drawn
		// above the grid. Its 40 dp is centred in the 200 dp frame, spanning 80 to 120 dp on each
		// axis.
		FrameLayout.LayoutParams buttonUserCenterLP = new FrameLayout.LayoutParams(
				MetricUtil.getDip(context, 40), MetricUtil.getDip(context, 40));
		buttonUserCenterLP.gravity = Gravity.CENTER;
		buttonUserCenter.setLayoutParams(buttonUserCenterLP);
		buttonUserCenter.setGravity(Gravity.CENTER);
		buttonUserCenter.setOnClickListener(this);
		addView(buttonUserCenter);
	}

	public interface OnFloatBoxMenuClickListener {
		/**
		 * 回调
		 * 
		 * @param code
		 * 
		 * @see FloatBoxMenuView
		 */
		public void onFloatBoxMenuCicked(int code);
	}

	OnFloatBoxMenuClickListener mOnFloatBoxMenuClickListener;

	public void setOnFloatBoxMenuClickListener(
			OnFloatBoxMenuClickListener onFloatBoxMenuClickListener) {
		// Stores one listener; a later call replaces the earlier one, and null clears it.
		this.mOnFloatBoxMenuClickListener = onFloatBoxMenuClickListener;
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by identity; a view that is not one of the five does nothing.
		if (view == buttonUserCenter) {
			Intent intent = new Intent(getContext(), SMContainerActivity.class);
			intent.putExtra("intent_type", IntentTypes.TYPE_USER_CENTER);
			intent.putExtra("intent_tittle", "用户中心");
			getContext().startActivity(intent);
		} else if (view == buttonBBS) {
			Intent intent = new Intent(getContext(), SMContainerActivity.class);
			intent.putExtra("intent_type",
					IntentTypes.TYPE_GAME_FORUM);
			intent.putExtra("intent_tittle", "游戏论坛");
			intent.putExtra("intent_url",Constants.GAMES_BBS_URL);
			getContext().startActivity(intent);
		} else if (view == buttonGamesArea) {
			Intent intent = new Intent(getContext(), SMContainerActivity.class);
			intent.putExtra("intent_type",
					IntentTypes.TYPE_GAME_FORUM);
			intent.putExtra("intent_tittle", "游戏专区");
			intent.putExtra("intent_url", Constants.GAMES_BBS_URL);
			getContext().startActivity(intent);
		} else if (view == buttonPayment) {
			// Payment starts no activity here; when no listener is registered on GameSDK, the tap
			// does nothing.
			if (GameSDK.getInstance().getGameSDKFloatPaymentListener() != null)
				GameSDK.getInstance().getGameSDKFloatPaymentListener()
						.onFloatPaymentClicked();
		} else if (view == buttonUserMessages) {
			Intent intent = new Intent(getContext(), SMContainerActivity.class);
			intent.putExtra("intent_type",
					IntentTypes.TYPE_MESSAGE_CENTER);
			intent.putExtra("intent_tittle", "消息中心");
			getContext().startActivity(intent);
		}
	}

	/**
	 * Set Button states
	 * 
	 * @param upLeft payment button
	 * @param downLeft forum button
	 * @param center user center button
	 * @param upRight message center button
	 * @param downRight games area button
	 */
	public void setButtonEnable(boolean upLeft,
			boolean downLeft,
			boolean center,
			boolean upRight, boolean downRight) {
		// The parameters follow grid position: upLeft is payment, downLeft is forum, upRight is
		// messages and downRight is games area. A disabled button does not deliver clicks to
		// onClick.
		buttonPayment.setEnabled(upLeft);
		buttonBBS.setEnabled(downLeft);
		buttonUserMessages.setEnabled(upRight);
		buttonGamesArea.setEnabled(downRight);
		buttonUserCenter.setEnabled(center);
	}
}
