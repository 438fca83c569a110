/*
 * Full-screen layer added to an Activity window's content. show picks the target Activity: its own
 * context if that is an Activity, else the last resumed one, else GameSDK.mActivity. The show flag
 * stops it being added twice, while onShow and onClose run on every call. The static
 * watched/resumed pair is shared by all instances and reset whenever a different Application is
 * seen.
 */
package mobi.zendanix.sdk.components;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.game.GameSDK;

/**
 * 盖在当前Activity窗口上的全屏（半透明）层：show()加到窗口上并调用onShow()，
 * close()移除并调用onClose()；重复调用无妨。
 * 用Application的Context创建时，加到当前在前台的Activity（没有时GameSDK.mActivity）的窗口上。
 */
public abstract class BasicWindowView extends RelativeLayout {

	/** 是否已加到窗口上 */
	protected boolean show;

	/** 记录前台Activity的Application, 和前台的Activity */
	private static Application watched;
	/**
	 * Non-null only between onActivityResumed and onActivityPaused of the same Activity; otherwise
	 * show falls back to GameSDK.mActivity.
	 */
	private static Activity resumed;

	public BasicWindowView(Context context) {
		super(context);
		watch(context);
		init(context);
	}

	public BasicWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		watch(context);
		init(context);
	}

	public BasicWindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		watch(context);
		init(context);
	}

	protected abstract void init(Context context);

	protected abstract void onShow();

	protected abstract void onClose();

	public void show() {
		Activity activity = getContext() instanceof Activity ? (Activity) getContext()
				: resumed != null ? resumed : GameSDK.mActivity;
		// If no Activity is found, the view is not added, yet onShow below still runs.
		if (!show && activity != null) {
			activity.getWindow().addContentView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			show = true;
		}
		onShow();
	}

	public void close() {
		if (show) {
			// getParent can be null if the view was detached elsewhere; show is cleared anyway so
			// a later show can add it again.
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			show = false;
		}
		onClose();
	}

	/** 第一次在这个应用里建层时开始记录前台的Activity */
	private static void watch(Context context) {
		Application application = (Application) context.getApplicationContext();
		// Callbacks are registered once per Application. resumed starts as null, so an Activity
		// that was already resumed before the first watch stays unknown until it resumes again.
		if (application == watched) {
			return;
		}
		watched = application;
		resumed = null;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				resumed = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (resumed == activity) {
					resumed = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
