package mobi.zendanix.sdk.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.game.GameSDK;

/**
 * 盖在当前Activity窗口上的全屏（半透明）层：show()加到窗口上并调用onShow()，
 * close()移除并调用onClose()；重复调用无妨。
 * 用Application的Context创建时，加到GameSDK.mActivity的窗口上。
 */
public abstract class BasicWindowView extends RelativeLayout {

	/** 是否已加到窗口上 */
	protected boolean show;

	public BasicWindowView(Context context) {
		super(context);
		init(context);
	}

	public BasicWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BasicWindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected abstract void init(Context context);

	protected abstract void onShow();

	protected abstract void onClose();

	public void show() {
		Activity activity = getContext() instanceof Activity ? (Activity) getContext()
				: GameSDK.mActivity;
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
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			show = false;
		}
		onClose();
	}
}
