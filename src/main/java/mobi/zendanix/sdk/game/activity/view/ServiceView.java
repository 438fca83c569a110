/*
 * Builds a full-screen white panel with a title bar above a vertical content area, and switches
 * that area between account pages. The title bar has a back button on the left, a menu button on
 * the right, and a logo with title text between them. Only the service center page is built at
 * start; tapping the menu button opens a popup menu. The chosen entry comes back through
 * OnpopupMenuClicked, which builds the matching page on first use, retitles the bar and hides the
 * page shown before. Back taps and problem submissions are not handled here but forwarded to the
 * listeners set through the two setters, and are dropped while those listeners are null.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.PopupMenuView;
import mobi.zendanix.sdk.components.button.MoreButton;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

public class ServiceView extends RelativeLayout implements
		PopupMenuView.OnPopupMenuClickListener, View.OnClickListener,
		ServiceCenterView.OnSubmitProblemButtonClickListener {
	/**
	 * View ids used by the RelativeLayout rules below: the content area is placed BELOW TITLE_ID,
	 * and the title group sits RIGHT_OF the back button and LEFT_OF the service button, so each id
	 * must be set on its view before a rule refers to it and must be distinct within its parent.
	 */
	private static final int TITLE_ID = 1;
	private static final int BACK_BUTTON_ID = 2;
	private static final int TITLE_TEXT_ID = 3;
	private static final int SERVICE_BUTTON_ID = 4;

	private OnBackButtonClickListener onBackButtonClickListener;

	private TextView titleText;
	private Button serviceButton;
	private LinearLayout contentLayout;

	private WebView webView;

	private BindMailView bindMailView;
	private ModifyPasswordView modifyPasswordView;
	private TransactionRecordView transactionRecordView;
	private ServiceCenterView serviceCenterView;

	/**
	 * currentView is the one page shown in contentLayout; previousView is the page it replaced and
	 * is hidden on each menu choice, so only one page is visible at a time.
	 */
	private View currentView;
	private View previousView;

	private PopupWindow popupMenu;
	private UserInfo userInfo;

	private OnSubmitButtonClickListener onSubmitButtonClickListener;

	public ServiceView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Stores userInfo so the pages built later from the menu receive it; the other constructors
	 * leave it null.
	 */
	public ServiceView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	public ServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ServiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
		this.onBackButtonClickListener = listener;
	}

	public void setOnSubmitButtonClickListener(
			OnSubmitButtonClickListener onSubmitButtonClickListener) {
		this.onSubmitButtonClickListener = onSubmitButtonClickListener;
	}

	/**
	 * 初始化的时候只创建服务中心的View，其他的View只有在需要的时候才创建。
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// 初始化布局属性以及顶部的标题栏部分
		setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setBackgroundColor(Color.WHITE);

		// The title bar is 35 tall through MetricUtil.getDip, and its id lets contentLayout be
		// laid out below it.
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(TITLE_ID);
		LayoutParams params;
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				MetricUtil.getDip(context, 35));
		titleLayout.setLayoutParams(params);
		titleLayout.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("bg_titlebar.png"));

		Button backButton = new ReturnButton(context);
		backButton.setId(BACK_BUTTON_ID);
		RelativeLayout.LayoutParams backButtonLayoutParams;
		backButtonLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 55), MetricUtil.getDip(context, 30));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0,
				0);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackButtonClickListener != null) {
					onBackButtonClickListener.onBackButtonClick();
				}
			}
		});
		titleLayout.addView(backButton);

		// Kept in a field because onClick compares the clicked view against it and showPopupMenu
		// anchors the drop-down to it.
		serviceButton = new MoreButton(context);
		serviceButton.setId(SERVICE_BUTTON_ID);
		RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 45), MetricUtil.getDip(context, 28));
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		serviceButtonLayoutParams.setMargins(0, 0,
				MetricUtil.getDip(context, 5), 0);
		serviceButton.setLayoutParams(serviceButtonLayoutParams);
		serviceButton.setOnClickListener(this);
		titleLayout.addView(serviceButton);

		// The logo and title text are grouped in a horizontal, centered LinearLayout that is
		// placed between the back and service buttons by the rules below.
		LinearLayout title = new LinearLayout(context);
		title.setId(TITLE_TEXT_ID);
		RelativeLayout.LayoutParams titleTextLayout;
		titleTextLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		titleTextLayout.addRule(RelativeLayout.LEFT_OF, serviceButton.getId());
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(titleTextLayout);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);
		titleLayout.addView(title);

		ImageView logo = new ImageView(context);
		logo.setLayoutParams(new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 58), MetricUtil.getDip(context, 20)));
		logo.setImageDrawable(ResourceLoader.getBitmapDrawable("logo.png"));
		title.addView(logo);

		titleText = new TextView(context);
		titleText.setText("客服中心");
		RelativeLayout.LayoutParams titleTextParams;
		titleTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
		titleText.setLayoutParams(titleTextParams);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		title.addView(titleText);
		addView(titleLayout);

		contentLayout = new LinearLayout(context);
		LayoutParams contentLayoutParams;
		contentLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout);

		// Registered with this view as its submit listener, which is how its submissions reach
		// onSubmitProblemButtonClick.
		serviceCenterView = new ServiceCenterView(getContext());
		serviceCenterView.setOnSubmitProblemButtonClickListener(this);
		contentLayout.addView(serviceCenterView);

		// Seeds the page tracking so the first menu choice has a page to hide.
		currentView = serviceCenterView;
	}

	/**
	 * Creates a new PopupWindow on every call and replaces the one stored in popupMenu, which
	 * OnpopupMenuClicked later dismisses.
	 */
	public void showPopupMenu() {
		popupMenu = new PopupWindow(getContext());
		popupMenu.setHeight(LayoutParams.WRAP_CONTENT);
		popupMenu.setWidth(LayoutParams.WRAP_CONTENT);

		PopupMenuView menuView = new PopupMenuView(getContext());
		menuView.setOnPopupMenuClickListener(this);

		popupMenu.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("drop_down.9.png"));
		popupMenu.setContentView(menuView);
		popupMenu.setFocusable(true);
		popupMenu.setAnimationStyle(android.R.style.Animation_Toast);
		// The menu drops down from serviceButton, the button that opened it.
		popupMenu.showAsDropDown(serviceButton);
	}

	/**
	 * Requires showPopupMenu to have run first, since it dismisses popupMenu. Each known code
	 * reuses its page if already built, otherwise builds it with userInfo and appends it to
	 * contentLayout. An unknown code leaves currentView unchanged, so the hide-then-show at the
	 * end keeps the same page visible. Example: from the service center, CODE_MODIFY_PASSWORD
	 * first builds ModifyPasswordView, then hides the service center and shows the new page.
	 */
	public void OnpopupMenuClicked(int code) {
		popupMenu.dismiss();
		// Captured before the branch reassigns currentView, so the page that was showing is the
		// one hidden at the end.
		previousView = currentView;

		if (code == PopupMenuView.CODE_BIND_MAIL) {
			if (bindMailView == null) {
				bindMailView = new BindMailView(getContext(), userInfo);
				contentLayout.addView(bindMailView);
			}
			titleText.setText("绑定邮箱");
			currentView = bindMailView;
		} else if (code == PopupMenuView.CODE_CLIENT_SERVICE) {
			if (serviceCenterView == null) {
				serviceCenterView = new ServiceCenterView(getContext());
				contentLayout.addView(serviceCenterView);
			}
			titleText.setText("服务中心");
			currentView = serviceCenterView;
		} else if (code == PopupMenuView.CODE_RECHARGE_RECORD) {
			if (transactionRecordView == null) {
				transactionRecordView = new TransactionRecordView(getContext(),
						userInfo);
				contentLayout.addView(transactionRecordView);
			}
			titleText.setText("交易明细");
			currentView = transactionRecordView;
		} else if (code == PopupMenuView.CODE_MODIFY_PASSWORD) {
			if (modifyPasswordView == null) {
				modifyPasswordView = new ModifyPasswordView(getContext(),
						userInfo);
				contentLayout.addView(modifyPasswordView);
			}
			titleText.setText("修改密码");
			currentView = modifyPasswordView;
		}

		// Hiding comes before showing so that when both refer to the same page, it ends visible.
		previousView.setVisibility(View.GONE);
		currentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Forwards the url only when webView is non-null.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Only serviceButton uses this view as its click listener; the back button has its own
	 * listener set in init.
	 */
	@Override
	public void onClick(View view) {
		if (view == serviceButton) {
			showPopupMenu();
		}
	}

	/**
	 * Called by serviceCenterView; passes the problem description and contact text through
	 * unchanged, or drops them when no listener is set.
	 */
	@Override
	public void onSubmitProblemButtonClick(String problemDes, String contactStr) {
		if (onSubmitButtonClickListener != null) {
			onSubmitButtonClickListener.onSubmitButtonClick(problemDes,
					contactStr);
		}
	}

	/**
	 * Implemented by the host to react to the title bar's back button.
	 */
	public interface OnBackButtonClickListener {
		public void onBackButtonClick();
	}

	public interface OnSubmitButtonClickListener {
		public void onSubmitButtonClick(String problemDes, String contactStr);
	}
}
