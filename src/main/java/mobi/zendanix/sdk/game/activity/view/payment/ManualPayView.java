/*
 * Manual transfer page: a WebView that loads Constants.MANUALPAYPAGE as soon as it is built, and
 * takes the same constructor arguments as the other payway pages.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 人工汇款：显示银行汇款说明页面
 */
public class ManualPayView extends WebView {

	public ManualPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context);
		// 页面内的链接仍在此处打开
		setWebViewClient(new WebViewClient());
		loadUrl(Constants.MANUALPAYPAGE);
	}
}
