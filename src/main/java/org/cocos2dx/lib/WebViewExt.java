/*
 * Embeds a web page as a positioned, transparent view and reports its page life cycle to native
 * code through nativeOnWebViewPageChange. It sends 0 when loading starts, 1 with the title when
 * loading finishes, and 2 with an account id taken from a closeView? link. The openSelf flag
 * decides whether clicked links load inside this view or go to another app through an ACTION_VIEW
 * intent. The first url loads only after the client is set, so the events of that first page also
 * reach native code.
 */
package org.cocos2dx.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.velvoto.game.basketball.Utils;

public class WebViewExt extends WebView {

	private boolean mOpenSelf;
	/**
	 * Compared with Utils.screenWidth to tell whether this view spans the full screen.
	 */
	private int thisWidth;

	public WebViewExt(final Context context, boolean openSelf, String url,
			int x, int y, int width, int height) {
		super(context);
		Log.d("WebViewExt", "x:" + x + ",y:" + y + ",width:" + width
				+ ",height:" + height);
		mOpenSelf = openSelf;
		thisWidth = width;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				width, height);
		linearParams.leftMargin = x;
		linearParams.topMargin = y;
		linearParams.gravity = Gravity.TOP;
		setLayoutParams(linearParams);
		setBackgroundColor(Color.TRANSPARENT);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setAppCacheEnabled(false);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setJavaScriptEnabled(true);
		// A view as wide as the screen gets wide-viewport and overview mode, so pages are zoomed
		// out to fit it.
		if (Utils.screenWidth == width) {
			getSettings().setUseWideViewPort(true);
			getSettings().setLoadWithOverviewMode(true);
		}
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("url", "mOpenSelf:" + mOpenSelf + ",url:" + url);
				if (mOpenSelf) {
					if (url.contains("closeView?")) {
						//Try to get the accountId
						String[] strs = url.split("\\?");
						if(strs.length==2){
							Log.d("webview", "id:" + strs[1]);
							String accountId = strs[1].replace("@changyou.com", "");
							nativeOnWebViewPageChange(2, accountId);
							return true;
						}
						
					}
					view.loadUrl(url);
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					try {
						getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app opens this link: stay on the page
						return true;
					}
					// Reached only after some app accepted the intent; an .apk link then also
					// calls Cocos2dxRenderer.nativeOnEnd().
					if(url .endsWith(".apk")){
						Cocos2dxRenderer.nativeOnEnd();
					}
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("webview", "title:" + view.getTitle());
				String title = "";
				if (view.getTitle() != null && !view.getTitle().equals("")) {
					title = view.getTitle();
				} 
				
				// The hint toast appears only for full-width views, which are the ones that got
				// the zoom settings in the constructor.
				if(Utils.screenWidth == thisWidth){
					Utils.showPop(context, "双击可改变页面大小");
				}
				
				nativeOnWebViewPageChange(1, title);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(final WebView view, String url,
					Bitmap favicon) {
				nativeOnWebViewPageChange(0, "");
				super.onPageStarted(view, url, favicon);
			}

		});
		loadUrl(url);
	}

	/**
	 * Implemented in native code; pageState carries the codes 0, 1 and 2 used by the client above.
	 */
	private static native void nativeOnWebViewPageChange(int pageState,
			String extra);
}
