/*
 * Receives WeChat SDK share results. The launch intent and any later intent both go to the shared
 * Basketball.api, which calls back onReq or onResp. onResp shows a toast, passes the error code to
 * Basketball.shareResult and closes the activity.
 */
package com.velvoto.game.lqgd.tsi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.velvoto.game.basketball.Basketball;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Basketball.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when this activity is reused for a new intent.
		setIntent(intent);
		
		Basketball.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String resultName = null;
		
		// User cancel and auth denied both show the share-failed text; any other unlisted code
		// shows the unknown-error text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			resultName = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			resultName = "分享失败";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			resultName = "分享失败";
			break;
		default:
			resultName = "未知错误";
			break;
		}
		
		Toast toast = Toast.makeText(this, resultName, Toast.LENGTH_LONG);
		toast.show();

		Basketball.shareResult(resp.errCode);
		// Finishing here means the activity only passes the result through and does not stay on
		// screen.
		finish();
	}
}
