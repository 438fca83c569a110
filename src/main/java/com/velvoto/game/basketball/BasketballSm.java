/*
 * Connects the game activity to GameSDK for login and payment. initSdk starts the SDK and waits
 * for a login callback. On success it recomputes an MD5 verify string, stores the user id and only
 * then starts Cocos2d through initContext. startPay(PayMessage) maps the ware type to a price and
 * starts an SDK payment. The payment listener reports state code 2 on finish and 4 on cancel to
 * native code through PayHandle, along with the stored order number. getUin and sdkLogout read or
 * restart that login state.
 */
package com.velvoto.game.basketball;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.velvoto.game.basketball.msg.PayMessage;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.GameSDKLoginListener;
import mobi.zendanix.sdk.game.GameSDKPaymentListener;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.Hash;

public class BasketballSm extends Basketball implements IPlatformHandle {

	/**
	 * Static, so the id outlives this activity instance; empty means no verified login yet.
	 */
	private static String mUserId = "";
	/**
	 * The payment callbacks read this field when they fire, not their own argument.
	 */
	private String orderNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContext(Context context) {
		// Cocos2d setup happens only here, and the only caller shown is a verified login.
		initCocos2d();
	}

	@Override
	public void initPayParam() { }

	@Override
	public void initRoleInfo() { }

	@Override
	public void startPay(PayMessage pMsg) {
		GameSDK.setIsLandscape(false);
		orderNo = pMsg.OrderNo;
		int waresid = pMsg.Type;
		int price = 0;

		// Type 1 or 3 gives 30 and type 6 gives 500; a type outside 1 to 8 keeps price 0 and is
		// still sent on.
		switch (waresid) {
		case 1:
		case 3:
			price = 30;
			break;
		case 2:
			price = 5;
			break;
		case 4:
			price = 100;
			break;
		case 5:
			price = 200;
			break;
		case 6:
			price = 500;
			break;
		case 7:
			price = 1000;
			break;
		case 8:
			price = 2000;
			break;
		}
		this.startPay(waresid, price, orderNo, pMsg.PayCallbackUrl);
	}

	public void startPay(int waresid, int price, final String pOrderNo, String pPayCallbackUrl){
		
		// Results go to native code as 2 on finish or 4 on cancel, each with the orderNo field.
		GameSDK.startPay(this, 1, pOrderNo, price, 10,
	            "美刀", new GameSDKPaymentListener() {
            @Override
            public void onPayFinished() {
            	PayHandle.nativePayFinish(2, orderNo);
            }
            
            @Override
            public void onPayCancelled() {
            	PayHandle.nativePayFinish(4, orderNo);
            }
        });
	}

	@Override
	public void initSdk() {
		GameSDK.setIsLandscape(false);
		GameSDK.initSDK(this, "0", new GameSDKLoginListener() {
	          @Override
	          public void onLoginSucess(UserInfo userInfo) {

	        	  String loginKey = "YOUR_SM_LOGIN_KEY";
	        	  // The string is the lowercased account, then the timestamp, then the key; the
	        	  // comparison ignores case, so the hex case of either digest does not matter.
	        	  String verify = Hash.MD5(userInfo.getLoginAccount().toLowerCase()+userInfo.getTimeStamp() + loginKey);

					// 检查游戏客户端生成的verify是否与SDK传过来的verify一致
	              if(verify.equalsIgnoreCase(userInfo.getVerify())){
	            	  mUserId = String.valueOf(userInfo.getUserId());

	            	  Toast.makeText(mThis, "登录成功", Toast.LENGTH_SHORT).show();

	                  // The game context starts only after the verify check passes; on a mismatch
	                  // there is just a toast.
	                  initContext(mThis);
	              }else{
	                  Toast.makeText(mThis, "检验失败！", Toast.LENGTH_SHORT).show();
	              }
	          }

	          @Override
	          public void onLoginCancelled() {
	        	  Toast.makeText(mThis, "退出游戏", Toast.LENGTH_SHORT).show();
	        	  // Cancelling login closes the activity and tells the Cocos2d renderer to end.
	        	  mThis.finish();
	        	  mGLSurfaceView.mCocos2dxRenderer.handleOnEnd();
	        	}
		});
	}

	@Override
	public String getUin() {
		// User id 123 gives "sm_123"; before login this stays empty instead of a bare prefix.
		return "".equals(mUserId) ? "" : "sm_" + mUserId;
	}

	@Override
	public void sdkLogout() {
		runOnUiThread(new Runnable() {
	        public void run() {
	            // Logout runs initSdk again on the UI thread, so the next login goes through the
	            // same verification.
	            initSdk();
	        }
	    });
	}

	@Override
	public IPlatformHandle getPlatformHandle() {
		return this;
	}

	@Override
	public void openUserCenter() {
		runOnUiThread(new Runnable() {
	        public void run() {
	            GameSDK.showFloatBox(mThis);
	        }
	    });
	}

	@Override
	protected void onDestroy() {
	   super.onDestroy();
	   // SDK teardown runs after the superclass has finished its own destroy.
	   GameSDK.sdkOnDestory(this);
	}
}
