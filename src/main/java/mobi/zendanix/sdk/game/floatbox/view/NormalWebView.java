/*
 * Float box page that adds one full-size WebView, with JavaScript turned on, to what FloatBaseView
 * already provides.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;

/**
 * 网页页面：标题栏下方是填满剩余空间的WebView
 */
public class NormalWebView extends FloatBaseView {

    /**
     * Public field; this class loads no page itself, so callers load content through it.
     */
    public WebView webView;

    public NormalWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        addView(webView);
    }
}
