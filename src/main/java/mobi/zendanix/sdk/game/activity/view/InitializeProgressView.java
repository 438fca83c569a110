/*
 * Keeps the CustomProgressView layer and behaviour unchanged, taking its text from StringLoader
 * under StringValue.initialize instead of a fixed string.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;

import mobi.zendanix.sdk.resource.StringLoader;
import mobi.zendanix.sdk.resource.StringValue;

/**
 * 初始化、激活期间的进度层
 */
public class InitializeProgressView extends CustomProgressView {

	public InitializeProgressView(Context context) {
		super(context);
	}

	@Override
	protected String getProgressText() {
		return StringLoader.getString(StringValue.initialize);
	}
}
