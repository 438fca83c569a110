/*
 * Base layout for views built in init(context). Because init runs inside this constructor,
 * subclass fields with initializers or constructor assignments are still unset when init runs.
 */
package mobi.zendanix.sdk.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * SDK界面的基类：每个构造函数都会调用init(context)，子类在init里建界面
 */
public abstract class BasicView extends RelativeLayout {

	/**
	 * Only the (Context, String) constructor assigns this before init; with any other constructor
	 * it is null during init.
	 */
	protected String tittle;

	public BasicView(Context context) {
		super(context);
		init(context);
	}

	public BasicView(Context context, String tittle) {
		super(context);
		this.tittle = tittle;
		init(context);
	}

	public BasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BasicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected abstract void init(Context context);
}
