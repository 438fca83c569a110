/*
 * Builds an account security panel with three menu rows: change login password, bind phone number
 * and bind security mailbox. Clicking a row hides this list and shows a shared content panel,
 * which creates the matching sub-view on first use and reuses it afterwards. lastView records the
 * sub-view last shown, so it is hidden before another is shown. The panel's back button hides the
 * panel and shows the list again. The context must be an Activity, because the panel is attached
 * to the activity's content.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.BindMailView;
import mobi.zendanix.sdk.game.activity.view.BindPhoneNumberView;
import mobi.zendanix.sdk.game.activity.view.ModifyPasswordView;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 用户账号安全设置页面
 */
public class AccountSecurityView extends FloatBaseView implements View.OnClickListener {
	/**
	 * onClick tells the rows apart by object identity against these three fields.
	 */
	private UserCenterMenuItem viewModifyPassword;
	private UserCenterMenuItem viewBindPhoneNumber;
	private UserCenterMenuItem viewBindMail;

	/**
	 * Attached to the activity's content rather than added as a child of this view, so it stays
	 * visible while this view is GONE.
	 */
	private FloatBaseView contentView;

	/**
	 * Each sub-view is null until its row is first clicked; after that it is kept in contentView
	 * and only its visibility changes.
	 */
	private ModifyPasswordView mModifyPasswordView;
	private BindPhoneNumberView mBindPhoneNumberView;
	private BindMailView mBindMailView;

	/**
	 * Null until the first click, so the first onClick has nothing to hide.
	 */
	private View lastView;

	public AccountSecurityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AccountSecurityView(Context context, String tittle) {
		super(context, tittle);
		init(context);
	}

	public AccountSecurityView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The phone row passes margin * 4, four times this 5 dip value, where the other two rows
		// pass 1.
		int margin = MetricUtil.getDip(context, 5);
		viewModifyPassword = new UserCenterMenuItem(context, "修改登录密码",
				"sm_Lock.png", 1);
		addView(viewModifyPassword);
		viewModifyPassword.setOnClickListener(this);
		viewBindPhoneNumber = new UserCenterMenuItem(context, "绑定手机号码",
				"sm_Mobile.png", margin * 4);
		addView(viewBindPhoneNumber);
		viewBindPhoneNumber.setOnClickListener(this);
		viewBindMail = new UserCenterMenuItem(context, "绑定安全邮箱",
				"sm_E-mail.png", 1);
		addView(viewBindMail);
		viewBindMail.setOnClickListener(this);
		contentView = new FloatBaseView(getContext());
		// Starts hidden so the menu list is what shows first.
		contentView.setVisibility(View.GONE);
		contentView
				.setOnBackButtonClickListener(new FloatBaseView.OnBackButtonClickListener() {
					@Override
					public void onBackButtonClicked() {
						onBackButtonClickedOperations();
					}
				});
		addContentView(contentView);
	}

	/**
	 * Only swaps the two panels back; the sub-view inside contentView stays VISIBLE until the next
	 * onClick hides it through lastView.
	 */
	private void onBackButtonClickedOperations() {
		if (contentView.getVisibility() == View.VISIBLE) {
			contentView.setVisibility(View.GONE);
		}
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The list and the panel are swapped first, so one click always moves from the list to the
		// panel.
		if (getVisibility() != View.GONE) {
			setVisibility(View.GONE);
		}
		if (contentView.getVisibility() == View.GONE) {
			contentView.setVisibility(View.VISIBLE);
		}
		// Example: open the password view, press back, then tap bind mail; lastView is still the
		// password view and is hidden here, so only the mail view shows.
		if (lastView != null) {
			lastView.setVisibility(View.GONE);
		}
		// Read on every click but passed only when a sub-view is first created; a reused sub-view
		// keeps the info it was built with.
		UserInfo info = GameSDK.getInstance().getUserInfo();
		if (v == viewModifyPassword) {
			DebugSetting.toLog("viewModifyPassword on clicked");
			if (mModifyPasswordView == null) {
				mModifyPasswordView = new ModifyPasswordView(getContext(),info);
				contentView.addView(mModifyPasswordView);
			} else {
				mModifyPasswordView.setVisibility(View.VISIBLE);
			}
			contentView.setTittle("修改密码");
			lastView = mModifyPasswordView;
		} else if (v == viewBindPhoneNumber) {
			DebugSetting.toLog("viewBindPhoneNumber on clicked");
			if (mBindPhoneNumberView == null) {
				mBindPhoneNumberView = new BindPhoneNumberView(getContext(), info);
				contentView.addView(mBindPhoneNumberView);
			} else {
				mBindPhoneNumberView.setVisibility(View.VISIBLE);
			}
			contentView.setTittle("绑定手机");
			lastView = mBindPhoneNumberView;
		} else if (v == viewBindMail) {
			DebugSetting.toLog("viewBindMail on clicked");
			if (mBindMailView == null) {
				mBindMailView = new BindMailView(getContext(), info);
				contentView.addView(mBindMailView);
			} else {
				mBindMailView.setVisibility(View.VISIBLE);
			}
			contentView.setTittle("绑定邮箱");
			lastView = mBindMailView;
		}
	}

	private void addContentView(View view) {
		// The cast throws ClassCastException when the context is not an Activity; MATCH_PARENT
		// makes the panel fill the content area.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		((Activity) getContext()).addContentView(view, lp);
	}
}
