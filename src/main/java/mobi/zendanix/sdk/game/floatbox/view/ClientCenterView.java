/*
 * Float panel whose only content is a ServiceCenterView. Each of the three constructors calls
 * init, which adds one ServiceCenterView to the panel.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.util.AttributeSet;

import mobi.zendanix.sdk.game.activity.view.ServiceCenterView;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;

/**
 * Client Center View
 */
public class ClientCenterView extends FloatBaseView {

	public ClientCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClientCenterView(Context context, String tittle) {
		super(context, tittle);
		init(context);
	}

	public ClientCenterView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		ServiceCenterView mServiceCenterView = new ServiceCenterView(context);
		addView(mServiceCenterView);
	}
}
