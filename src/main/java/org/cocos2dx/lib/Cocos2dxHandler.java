/*
 * Runs requests coming from the game side on this handler's looper thread, choosing the action by
 * message.what and casting obj to the matching message class. Cases show a dialog, replace a web
 * view overlay, log statistics events, vibrate, start downloads and payments, copy to the
 * clipboard, delete a file, run chat handlers, share text, and pass chat events back to
 * Basketball's static callbacks. Each nested message class is a plain holder for one request's
 * arguments, and codes with no case are ignored.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.velvoto.game.basketball.ApkDownHandle;
import com.velvoto.game.basketball.Basketball;
import com.velvoto.game.basketball.PayHandle;
import com.velvoto.game.basketball.msg.ClipboardMessage;
import com.velvoto.game.basketball.msg.DelFileMessage;
import com.velvoto.game.basketball.msg.PayMessage;
import com.velvoto.game.basketball.msg.QplusMessage;

import java.io.File;

/**
 * 游戏与Java层的桥：Basketball 的静态方法把消息发到这里，在UI线程中处理
 */
public class Cocos2dxHandler extends Handler {
	/**
	 * Supplies the context for dialogs and services, and its mFramelayout and mWebViewExt hold the
	 * web view overlay.
	 */
	private Cocos2dxActivity mActivity;

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			DialogMessage dialogMessage = (DialogMessage) msg.obj;
			// A null listener on the positive button makes it simply close the dialog.
			new AlertDialog.Builder(mActivity)
					.setTitle(dialogMessage.title)
					.setMessage(dialogMessage.message)
					.setPositiveButton("确定", null).show();
			break;
		case 4:
			showWebView((WebViewMessage) msg.obj);
			break;
		case 5:
			// 统计事件记入日志
			TcMessage tc = (TcMessage) msg.obj;
			Log.d("cyTc", "type:" + tc.type + ",eventId:" + tc.eventId
					+ ",eventLabel:" + tc.eventLabel + ",eventMsg:" + tc.eventMsg);
			break;
		case 6:
			Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// The vibration lasts the number of milliseconds carried by the message.
			vibrator.vibrate(((VibrateMessage) msg.obj).milliSeconds);
			break;
		case 7:
			new ApkDownHandle(mActivity, ((ApkDownloadMessage) msg.obj).apkUrl).start();
			break;
		case 8:
			new PayHandle().handle((PayMessage) msg.obj);
			break;
		case 9:
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip label is empty; only the text content is placed on the clipboard.
			clipboard.setPrimaryClip(ClipData.newPlainText("", ((ClipboardMessage) msg.obj).Content));
			break;
		case 10:
			// The result of delete is ignored, so a missing file is skipped without any message.
			new File(((DelFileMessage) msg.obj).Path).delete();
			break;
		case 12:
			((QplusMessage) msg.obj).handle();
			break;
		case 13:
			share2WeiXin((ShareMessage) msg.obj);
			break;
		case 14:
			// Cases 14 to 16 forward chat history entries, live messages and room leaving to
			// Basketball's static callbacks.
			unionHistoryMessage history = (unionHistoryMessage) msg.obj;
			Basketball.unionChatHistoryCallback(history.name, history.time, history.txt, history.size);
			break;
		case 15:
			unionMessage union = (unionMessage) msg.obj;
			Basketball.unionChatCallback(union.name, union.time, union.txt);
			break;
		case 16:
			Basketball.leaveUnionChatRoom();
			break;
		}
	}

	/**
	 * 网页层：rectMode 为 0 时 (x2, y2) 是右下角，否则 x2、y2 是宽和高；
	 * 网页放在标记为 "ll" 的 LinearLayout 中，只保留一个
	 */
	private void showWebView(WebViewMessage webViewMessage) {
		// Walks backwards because removing a child shifts the indices after it; each tagged layout
		// found also destroys the current mWebViewExt.
		for (int i = mActivity.mFramelayout.getChildCount() - 1; i >= 0; i--) {
			View child = mActivity.mFramelayout.getChildAt(i);
			if ("ll".equals(child.getTag())) {
				mActivity.mFramelayout.removeView(child);
				mActivity.mWebViewExt.destroy();
			}
		}
		int width = webViewMessage.x2;
		int height = webViewMessage.y2;
		// With x 10, y 20, x2 110 and y2 220, rectMode 0 gives a 100x200 view, while any other
		// rectMode uses 110 and 220 directly as width and height.
		if (webViewMessage.rectMode == 0) {
			width = webViewMessage.x2 - webViewMessage.x;
			height = webViewMessage.y2 - webViewMessage.y;
		}
		WebViewExt webView = new WebViewExt(mActivity, true, webViewMessage.url,
				webViewMessage.x, webViewMessage.y, width, height);
		LinearLayout ll = new LinearLayout(mActivity);
		// This tag is what lets the next call find and remove this layout, keeping one web view on
		// screen.
		ll.setTag("ll");
		ll.addView(webView);
		mActivity.mFramelayout.addView(ll);
		mActivity.mWebViewExt = webView;
	}

	/** 分享文字到微信：shareType 为 "1" 时分享到朋友圈，否则发送给好友 */
	private void share2WeiXin(ShareMessage shareMessage) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = shareMessage.content;
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = textObject;
		mediaMessage.description = shareMessage.content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp gives each request its own transaction string.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = mediaMessage;
		req.scene = "1".equals(shareMessage.shareType) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// Sent through the shared API object held by Basketball.
		Basketball.api.sendReq(req);
	}

	/**
	 * Title and text of the alert shown for code 3.
	 */
	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	/**
	 * Arguments for code 4; rectMode decides whether x2 and y2 are a corner or a size.
	 */
	public static class WebViewMessage {
		public int rectMode;
		public String url;
		public int x;
		public int y;
		public int x2;
		public int y2;

		public WebViewMessage(int rectMode, String url, int x, int y, int x2, int y2) {
			this.rectMode = rectMode;
			this.url = url;
			this.x = x;
			this.y = y;
			this.x2 = x2;
			this.y2 = y2;
		}
	}

	/**
	 * Statistics event whose four fields are written to the log for code 5.
	 */
	public static class TcMessage {
		public int type;
		public String eventId;
		public String eventLabel;
		public String eventMsg;

		public TcMessage(int type, String eventId, String eventLabel, String eventMsg) {
			this.type = type;
			this.eventId = eventId;
			this.eventLabel = eventLabel;
			this.eventMsg = eventMsg;
		}
	}

	public static class VibrateMessage {
		public int milliSeconds;

		public VibrateMessage(int milliSeconds) {
			this.milliSeconds = milliSeconds;
		}
	}

	public static class ApkDownloadMessage {
		public String apkUrl;

		public ApkDownloadMessage(String apkUrl) {
			this.apkUrl = apkUrl;
		}
	}

	public static class ShareMessage {
		public String content;
		public String shareType;

		public ShareMessage(String content, String shareType) {
			this.content = content;
			this.shareType = shareType;
		}
	}

	/**
	 * One chat history entry for code 14; size is passed through to the game with every entry.
	 */
	public static class unionHistoryMessage {
		public String name;
		public String time;
		public String txt;
		public int size;

		public unionHistoryMessage(String name, String time, String txt, int size) {
			this.name = name;
			this.time = time;
			this.txt = txt;
			this.size = size;
		}
	}

	/**
	 * One live chat message for code 15, passed to the game as name, time and text.
	 */
	public static class unionMessage {
		public String name;
		public String time;
		public String txt;

		public unionMessage(String name, String time, String txt) {
			this.name = name;
			this.time = time;
			this.txt = txt;
		}
	}
}
