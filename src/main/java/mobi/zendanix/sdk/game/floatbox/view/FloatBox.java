/*
 * Shows a draggable 50 dp floating button in its own application window, and opens a popup menu
 * when it is tapped. init builds a wrap-content LinearLayout, adds it to the WindowManager at the
 * top-left corner and puts the button inside it. The button's touch listener moves the window
 * while the finger drags. It consumes the release of a drag, so only a tap reaches the click
 * listener that calls showMenus. showBox and hideBox only toggle the layout's visibility, while
 * removeBox detaches the window.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.floatbox.button.FloatButton;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 用户可拖动的浮动框，用于显示用户快捷面板
 */
public class FloatBox extends BasicView {

	final String TAG = "FloatBox";

	/**
	 * 菜单
	 */
	PopupWindow floatPopupMenu;

	/**
	 * Its touch listener drives dragging, and its click listener opens the menu.
	 */
	FloatButton floatView;

	/**
	 * Null until the first showMenus builds the popup.
	 */
	public FloatBoxMenuView menuView;
	/**
	 * layer
	 */
	WindowManager mWindowManager;
	/**
	 * main layout
	 */
	LinearLayout mFloatLayout;
	/**
	 * Window parameters of mFloatLayout; updatePosition rewrites x and y and pushes them to the
	 * WindowManager.
	 */
	WindowManager.LayoutParams windowParams;

	Context context;

	public FloatBox(Context context, String tittle) {
		super(context, tittle);
	}

	public FloatBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FloatBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatBox(Context context) {
		super(context);
	}

	/**
	 * Read once in initWindowBox; showMenus uses screenHeight to pick where the popup opens.
	 */
	int screenWidth;
	int screenHeight;

	@Override
	protected void init(Context context) {
		initWindowBox(context);
	}

	/**
	 * Last accepted finger position in raw screen pixels; both start at 0.
	 */
	float mStartX = 0;
	float mStartY = 0;

	/**
	 * Where the finger went down, and whether it has since moved more than 30 px on an axis: a
	 * drag, whose release is no click.
	 */
	float mDownX = 0;
	float mDownY = 0;
	boolean mDragged = false;

	private void initWindowBox(Context context) {
		windowParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		screenWidth = mDisplay.getWidth();
		screenHeight = mDisplay.getHeight();
		DebugSetting.toLog("FloatBoxx = " + screenWidth + ",y = " + screenHeight);
		// FLAG_NOT_FOCUSABLE keeps key input away from this window and lets touches outside it
		// reach the window behind.
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT | TOP gravity, x and y are offsets from the top-left corner, the same origin
		// as the raw touch coordinates used in updatePosition.
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = 0;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mFloatLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mFloatLayoutLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mFloatLayout.setLayoutParams(mFloatLayoutLP);
		mFloatLayout.setOrientation(LinearLayout.VERTICAL);
		windowParams.token = mFloatLayout.getWindowToken();
		mWindowManager.addView(mFloatLayout, windowParams);

		floatView = new FloatButton(context);
		LinearLayout.LayoutParams floatViewLp = new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 50));
		floatView.setLayoutParams(floatViewLp);
		mFloatLayout.addView(floatView);
		// Measuring with UNSPECIFIED fills getMeasuredWidth and getMeasuredHeight before any
		// layout pass, and updatePosition halves these values.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));

		floatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = event.getRawX();
					mDownY = event.getRawY();
					mDragged = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// mStartX follows the finger only after it is more than 30 px away on that
					// axis. Example: from 0, a finger at 100 sets it to 100, a move to 120 leaves
					// it at 100, and a move to 135 sets it to 135.
					if (Math.abs(event.getRawX() - mStartX) > 30) {
						mStartX = event.getRawX();
					}
					if (Math.abs(event.getRawY() - mStartY) > 30) {
						mStartY = event.getRawY();
					}
					// Drag detection compares against the down point, not against mStartX, so a
					// slow drag still counts once it has moved 31 px from where it began.
					if (Math.abs(event.getRawX() - mDownX) > 30
							|| Math.abs(event.getRawY() - mDownY) > 30) {
						mDragged = true;
					}
					updatePosition();
					break;
				case MotionEvent.ACTION_UP:
					// The release of a drag is consumed, so it opens no menu.
					if (mDragged) {
						v.setPressed(false);
						return true;
					}
					break;
				default:
					break;
				}
				// Returning false lets the button's own touch handling run, and that handling
				// produces the click after a release that was not a drag.
				return false;
			}
		});
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getContext(), "floatView onclick", 1000).show();
				showMenus();
			}
		});
	}

	/**
	 * 更新FloatBox位置
	 */
	private void updatePosition() {
		// Centres the button on the finger. Example: finger at (300, 500) with a 100 x 100 px
		// button gives x = 250 and y = 450.
		windowParams.x = (int) (mStartX - floatView.getMeasuredWidth() / 2);
		windowParams.y = (int) (mStartY - floatView.getMeasuredHeight() / 2);
		mWindowManager.updateViewLayout(mFloatLayout, windowParams);
	}

	/**
	 * 显示PopupMenu
	 */
	private void showMenus() {
		// The popup and menu view are built only once; later calls reuse them and apply the same
		// placement rule.
		if (floatPopupMenu == null) {
			int location[] = new int[2]; // x,y
			floatView.getLocationOnScreen(location);
			DebugSetting.toLog("x = " + location[0] + ",y = " + location[1]);
			floatPopupMenu = new PopupWindow(getContext());
			floatPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			floatPopupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			menuView = new FloatBoxMenuView(getContext());
			menuView.setOnFloatBoxMenuClickListener(mOnFloatBoxMenuClickListener);
			floatPopupMenu.setContentView(menuView);
			floatPopupMenu.setFocusable(true);
			floatPopupMenu.setAnimationStyle(android.R.style.Animation_Toast);
			ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
			floatPopupMenu.setBackgroundDrawable(mColorDrawable);

			// Integer split of the screen: with screenHeight 1920, a button at y 1000 gets the
			// popup at its own position, while one at y 900 gets it dropped down below.
			if (screenHeight / 2 < location[1]) {
				floatPopupMenu.showAtLocation(floatView, Gravity.NO_GRAVITY,
						location[0], location[1]);
			} else {
				floatPopupMenu.showAsDropDown(floatView);
			}
		} else {

			int location[] = new int[2]; // x,y
			floatView.getLocationOnScreen(location);
			DebugSetting.toLog("x = " + location[0] + ",y = " + location[1]
					+ " get height = " + floatPopupMenu.getHeight());

			if (screenHeight / 2 < location[1]) {
				floatPopupMenu.showAtLocation(floatView, Gravity.NO_GRAVITY,
						location[0], location[1]);
			} else {
				floatPopupMenu.showAsDropDown(floatView);
			}
		}
	}

	/**
	 * 显示Box
	 */
	public void showBox() {
		// The window stays attached while hidden, so the box can be shown again without re-adding
		// it.
		mFloatLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏Box
	 */
	public void hideBox() {
		mFloatLayout.setVisibility(View.GONE);
	}

	/**
	 * 移除Box
	 */
	public void removeBox() {
		// After this call the layout is no longer attached to the WindowManager; updatePosition
		// calls updateViewLayout on it.
		mWindowManager.removeView(mFloatLayout);
	}

	private FloatBoxMenuView.OnFloatBoxMenuClickListener mOnFloatBoxMenuClickListener = new FloatBoxMenuView.OnFloatBoxMenuClickListener() {

		@Override
		public void onFloatBoxMenuCicked(int code) {

		}
	};
}
