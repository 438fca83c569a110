/*
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk.openapi, not served by Maven) and the
 * WeChat app behind it: a share shows the app's share screen (a dialog over the caller); sending
 * or cancelling there starts the app's <package>.wxapi.WXEntryActivity with the answer, which
 * handleIntent hands to the handler's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String TRANSACTION = "_wxapi_baseresp_transaction";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WeChat(context);
	}

	private static class WeChat implements IWXAPI {
		private final Context context;

		WeChat(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			new AlertDialog.Builder(context)
					.setTitle(send.scene == SendMessageToWX.Req.WXSceneTimeline ? "分享到朋友圈" : "发送给朋友")
					.setMessage(send.message.mediaObject.text)
					.setPositiveButton("发送", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							answer(send, BaseResp.ErrCode.ERR_OK);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							answer(send, BaseResp.ErrCode.ERR_USER_CANCEL);
						}
					})
					.setCancelable(false).show();
			return true;
		}

		/** Starts the app's <package>.wxapi.WXEntryActivity with the answer, as the WeChat app does. */
		private void answer(BaseReq req, int errCode) {
			String entry = context.getPackageName() + ".wxapi.WXEntryActivity";
			context.startActivity(new Intent().setClassName(context, entry)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(ERR_CODE, errCode)
					.putExtra(TRANSACTION, req.transaction));
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra(ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(ERR_CODE, 0);
			resp.transaction = intent.getStringExtra(TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
