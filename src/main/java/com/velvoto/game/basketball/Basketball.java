/*
 * Main game activity that connects the Cocos2d-x view to Android services: it sets up the screen,
 * reads the channel number, checks the network three seconds after start, and exposes static entry
 * points. Most static entry points do no work themselves; they wrap their arguments in a Message
 * and post it to mHandler, and all of them reach the activity through mThis, so onCreate must have
 * run first. The chat section builds a Gotye API with four listeners in qinjiaApiListener. Room
 * entry, history and live messages then travel through those callbacks, and onGetUser resolves
 * each sender's name before the text is posted on. connectTest runs an HTTP probe on a background
 * thread and reports its state as a string the caller polls.
 */
package com.velvoto.game.basketball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gotye.Gotye;
import com.gotye.GotyeAPI;
import com.gotye.GotyeChatListener;
import com.gotye.GotyeLoginListener;
import com.gotye.GotyeRoomListener;
import com.gotye.GotyeUserListener;
import com.gotye.bean.GotyeMessage;
import com.gotye.bean.GotyeRoom;
import com.gotye.bean.GotyeSex;
import com.gotye.bean.GotyeTargetable;
import com.gotye.bean.GotyeTextMessage;
import com.gotye.bean.GotyeUser;
import com.gotye.bean.GotyeVoiceMessage;
import com.gotye.media.WhineMode;
import com.gotye.sdk.GotyeSDK;
import com.gotye.utils.TimeUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvoto.game.basketball.lib.R;
import com.velvoto.game.basketball.msg.ClipboardMessage;
import com.velvoto.game.basketball.msg.DelFileMessage;
import com.velvoto.game.basketball.msg.PayMessage;
import com.velvoto.game.basketball.msg.QplusMessage;
import com.velvoto.game.qplus.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;

public abstract class Basketball extends Cocos2dxActivity {
	private static  String TAG = "Basketball";
	
	/**
	 * Set to the current activity in onCreate. Every static helper below dereferences it, so
	 * calling one before onCreate fails with a NullPointerException.
	 */
	public static Basketball mThis;
	/**
	 * State of the connectTest probe: 0 idle, 1 request running, 2 the server answered HTTP 200, 3
	 * any other status code or an I/O or protocol failure.
	 */
	private static int mConnectStatus;
	public static boolean mCanBackDown;
	public static String 	mBackDownMsg;
	/**
	 * Holds 200 until parseVersionCode overwrites it from the channel meta-data. getChannelCode
	 * appends it.
	 */
	public static int 	versionCode = 200;
	/**
	 * Placeholder until onCreate calls parseVersionCode, which replaces it with the parsed version
	 * code and the channel name.
	 */
	public static PlatformInfo sPlatformInfo	 = new PlatformInfo(0,"cyAd");
	
	
	
	// IWXAPI 是第三方app和微信通信的openapi接口
	public static IWXAPI api;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	

	static {
		// Loads the native library when the class is initialised, before any of the native methods
		// declared below can be called.
		System.loadLibrary("basketball");
	}

	public static void show(Context context) {
		Intent i = new Intent(context, Basketball.class);
		context.startActivity(i);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while the game activity is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		getSystemService(Context.AUDIO_SERVICE);

		
		Display display = getWindowManager().getDefaultDisplay();
		// Stores the display width in pixels for shared use through Utils.
		Utils.screenWidth = display.getWidth();
		
		mThis = this;
		mCanBackDown = true;
		// Resets the network probe so the first connectTest call after launch starts a new
		// request.
		mConnectStatus = 0;
		
		parseVersionCode();
		
		// 3秒后开始计时判断
		Timer timer = new Timer();
		// One-shot run of task after 3000 ms. task is an instance field initialiser, so it already
		// exists by the time onCreate runs.
		timer.schedule(task, 3000);
		
		// getPlatformHandle is abstract, so a subclass must be able to return its handle this
		// early in onCreate.
		getPlatformHandle().initSdk();
		
		
		/* 微信 */
		api = WXAPIFactory.createWXAPI(this, APP_ID,false);
		// Registers the same APP_ID that was passed to createWXAPI just above.
		api.registerApp(APP_ID);
		/* 微信结束 */

	}
	
	// 从渠道号（UMENG_CHANNEL）中解析版本号，解析失败时使用默认渠道
	private void parseVersionCode() {
		String name;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Throws a NullPointerException when the manifest has no meta-data, which the catch
			// below turns into the default channel.
			name = appInfo.metaData.getString("UMENG_CHANNEL");
			// Drops the first two characters and parses the rest as the version. For example,
			// "LQ215" gives 215, and the fallback "LQ200" follows the same pattern and gives 200.
			versionCode = Integer.parseInt(name.substring(2));
		} catch (Exception e) {
			// Any failure resets both the name and the number, even when the name was read and
			// only the number failed to parse.
			name = "LQ200";
			versionCode = 200;
		}
		sPlatformInfo = new PlatformInfo(versionCode, name);
		Log.d("versionCode", "versionCode:" + versionCode + ",platform:" + sPlatformInfo.toString());
	}
	
	/**   
	* 退回键监听处理  
	* @param keyCode - 按键编码
	* @param event - 按键事件
	* @return 
	* @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("","keyCode:"+keyCode);
		
		// While an APK download is running, every key is consumed: the user is sent to the home
		// screen and a notice dialog is shown, and the method returns true at the end.
		if (ApkDownHandle.sBeginDownload  ){
            //home
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);

            new AlertDialog.Builder(this)
            .setTitle("正在下载中，请稍候。。。")
            .setIcon(android.R.drawable.ic_dialog_info).show();
        }
		else{
			
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int currentVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Moves the music stream one step up or down and shows the system volume UI. The
				// event is then also passed to the superclass.
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					currentVolume += 1;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							currentVolume, AudioManager.FLAG_SHOW_UI);
				} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
					currentVolume -= 1;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							currentVolume, AudioManager.FLAG_SHOW_UI);
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_BACK:
				// mCanBackDown becomes false only through setBackKeyDown, which stores
				// mBackDownMsg at the same time. An empty message means the back key is swallowed
				// silently.
				if (!mCanBackDown) {
					if(!mBackDownMsg.equals(""))
						Utils.showPop( this,mBackDownMsg);
					return true;
				}
				new AlertDialog.Builder(this)
						.setTitle("确认退出吗？")
						.setIcon(
								android.R.drawable.ic_dialog_info)
						.setPositiveButton("确认",	new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,	int which) {
										
										// Before shutting down, finds the child of mFramelayout
										// tagged "ll", removes it and destroys the web view inside
										// it.
										if (mWebViewExt != null){
											 
											 int ii=0;
											 for (ii=0;ii< mFramelayout.getChildCount() ;ii++)
									            {
									                final Object obj = mFramelayout.getChildAt(ii).getTag();
									                if(obj != null && obj.equals("ll"))
									                {
									                	mFramelayout.removeView( mFramelayout.getChildAt(ii)  ); 
									                	mWebViewExt.destroy();
									                	
									                }
									            }
											 
										}
										
										// Asks the Cocos2d-x renderer to run its end-of-game
										// handling once the user confirms.
										mGLSurfaceView.mCocos2dxRenderer.handleOnEnd();
									
								}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).show();
				// After the dialog is shown the back key counts as handled, so control falls
				// through to return true.
				break;
				default: {
						return super.onKeyDown(keyCode, event);
				}
				
			}	
		}
		return true;
	}
	
	
	
	/**
	 * 弹出框
	 */
	public static void showPopo(String pMessage){
		Message msg	=	new Message();
		// The what value tags each request posted to mHandler. This class uses 3 to 16, with 8
		// shared by both recharge variants and 11 unused.
		msg.what	=	3;
		msg.obj		=	 new Cocos2dxHandler.DialogMessage("",pMessage);
		mThis.mHandler.sendMessage(msg);
	}
	
	/**
	 * 显示webview
	 */
	public static void showWebView(String address,int rect_mode,int x,int y,int x2,int y2){
		Message msg	=	new Message();
		msg.what	=	4;
		msg.obj		=	new Cocos2dxHandler.WebViewMessage(rect_mode, address,x,y,x2,y2);
		mThis.mHandler.sendMessage(msg);
	}

	/**
	 * 统计
	 * @param type 统计类型
	 * @param eventId 事件id【可变参数】
	 * @param eventLabel 事件名称【事件名称】
	 * @param eventMsg  额外参数信息
	 */
	public static void cyTc(int type,String eventId,String eventLabel,String eventMsg){
		Message msg	=	new Message();
		msg.what	=	5;
		msg.obj		=	new Cocos2dxHandler.TcMessage( type, eventId,eventLabel,eventMsg);
		mThis.mHandler.sendMessage(msg);
	}
	
	/**
	 * 震动
	 * @param milliSeconds 毫秒
	 */
	public static void vibrate(int milliSeconds) {
		Message msg = new Message();
		msg.what = 6;
		msg.obj = new Cocos2dxHandler.VibrateMessage(milliSeconds);
		mThis.mHandler.sendMessage(msg);
	}
	
	/**
	 * 升级下载
	 * @param apkUrl 安装包地址
	 */
	public static void apkDownload(String apkUrl) {
		Message msg = new Message();
		msg.what = 7;
		msg.obj = new Cocos2dxHandler.ApkDownloadMessage(apkUrl);
		mThis.mHandler.sendMessage(msg);
	}
	
	/**
	 * 充值
	 * @param pType 充值类型
	 * @param pOrderNo 订单号
	 * @param pPayCallbackUrl 支付回调服务器地址
	 */
	public static void recharge(int pType,String pOrderNo , String pPayCallbackUrl) {
		Message msg = new Message();
		msg.what = 8;
		// Always uses payment code 2. supplierRecharge is the variant where the caller picks the
		// payment code.
		msg.obj = new PayMessage(2,pType,pOrderNo,pPayCallbackUrl);
		mThis.mHandler.sendMessage(msg);
	}

	/**
	 * 供辅助接口来调用 充值
	 * @param pPayment
	 * @param pType
	 * @param pOrderNo
	 * @param pPayCallbackUrl
	 */
	public static void supplierRecharge(int pPayment,int pType,String pOrderNo , String pPayCallbackUrl){
		Message msg = new Message();
		msg.what = 8;
		msg.obj = new PayMessage(pPayment,pType,pOrderNo,pPayCallbackUrl);
		mThis.mHandler.sendMessage(msg);
	}


	/**
	 * 写入剪切板
	 * @param content
	 */
	public static void setClipboard(String content) {
		Message msg = new Message();
		msg.what = 9;
		msg.obj = new ClipboardMessage(content);
		mThis.mHandler.sendMessage(msg);
	}
	
	/**
	 * 删除文件
	 * 
	 */
	public static void DelFile(String pPath) {
		Message msg = new Message();
		msg.what = 10;
		msg.obj = new DelFileMessage(pPath);
		mThis.mHandler.sendMessage(msg);
	
	}
	
	/**
	 * 注册api监听器
	 */
	public static void qplusInit(String serverTag,String nickname,String serverName, int memberId,int level) {
		Message msg	=	new Message();
		msg.what	=	12;
		msg.obj		=	 new QplusMessage(serverTag,nickname,memberId);
		// The role fields are stored before the message is posted, so later code that reads them,
		// such as qinjiaApiListener building an API for mGotyeUserName, finds them filled in.
		mServerTag	= serverTag;
		mRoleName = nickname;
		mMemberId = memberId;
		mRoleLevel	=	level;
		mServerName	=	serverName;
		// Chat account name is the server tag followed by the member id. For example, tag "s1"
		// with id 1024 gives "s11024".
		mGotyeUserName	=	serverTag+memberId;
		Log.e("Basketball", "mGotyeUserName = " + mGotyeUserName);
		mThis.mHandler.sendMessage(msg);

		// Passes the freshly stored role data on to the platform handle.
		mThis.getPlatformHandle().initRoleInfo();
	}

	public static void logout()
	{
		mThis.getPlatformHandle().sdkLogout();
	}

	public static String getLoginServerIp()
	{
		return mThis.getServerIp();
	}

	public static String getUsedSdk()
	{
		return mThis.usedCyLogin();
	}

	/**
	 * Default hooks for subclasses of this abstract activity. Debug and debug-pay are off, and the
	 * channel popup is on.
	 */
	public boolean isDebug() {
		return false;
	}

	public boolean payUseDebug() {
		return false;
	}

	public boolean showQudaoPopo()
	{
		return true;
	}

	public static void share2WeiXin(String content,String shareType){
		Message msg	=	new Message();
		msg.what	=	13;
		msg.obj		=	 new Cocos2dxHandler.ShareMessage(content,shareType);
		mThis.mHandler.sendMessage(msg);
	}
	 
	public static native void shareResult(int share_result);

	public static native void nativeLogOff();

	/**
	 * Supplies the platform-specific SDK wrapper that onCreate, login, logout, user center and
	 * device id all go through.
	 */
	public  abstract IPlatformHandle getPlatformHandle();



	/**
	 * 获得服务器地址
	 * @return
	 */
	public  String getServerIp()
	{
		// Default login server host, returned to the game through getLoginServerIp. Subclasses can
		// override it.
		return "android.game.example";
	}

	public String usedCyLogin()
	{
		return "0";
	}

	public static String getLogPrintTag()
	{
		return "1";
	}

	public static String getChannelCode() {
	// Joins the platform info's text and the parsed version code with an underscore.
	return	sPlatformInfo.toString()+"_"+versionCode;
	}
	
    // 3秒后检测网络连接相关代码
		TimerTask task = new TimerTask(){ 
			@Override 
			public void run() { 
				// The timer fires on its own background thread. runOnUiThread moves the network
				// check onto the UI thread, where the popup is shown.
				runOnUiThread(new Runnable() {				
					@Override
					public void run() {
						checkNetworkInfo();
					}
				});
			} 
		};
		
		/**
		 * 检测网络连接
		 * 提示信息：1、未检测到网络连接
		 * 		  正在使用wifi网络
		 * 		  正在使用2G/3G网络
		 */
		private void checkNetworkInfo(){
			
			ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        //wifi
	        // A device without that radio has no NetworkInfo for it.
	        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        // A device without Wi-Fi hardware returns null here. A null state never equals
	        // CONNECTED, so it falls through to the mobile check.
	        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
	        
	        // Wi-Fi is tested first, so it is the one reported when both Wi-Fi and mobile data are
	        // connected.
	        if(wifi == NetworkInfo.State.CONNECTED){
	       	Utils.showPop(this, "正在使用WIFI网络");
	        }else{
	        	//mobile 3G Data Network
	        	NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        	NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
	        	if (mobile == NetworkInfo.State.CONNECTED){
	        		Utils.showPop(this, "正在使用2G/3G网络");
	        	}else{
	        		Utils.showPop(this, "未检测到网络连接");
	        	}
	        }
		}
		
	    public static String connectTest(String url){
	    	
	    	final String conUrl = url ; 
	    	// An empty URL acts as a reset: the running probe, if any, is stopped, the state goes
	    	// back to 0, and "0" is returned.
	    	if (conUrl.equals(""))
	    	{
	    	   if(netTestThread!=null)
	    		   {
	    		    try {
		    	    	if (netTestThread.isAlive())
			    	    	netTestThread.stop();		    	    
				}catch (Exception e) {
					e.printStackTrace();
					}	
	    		   	
	    		}
	    	   mConnectStatus	=	0;
	    	   return "0";
		    }
	    	
	    
			// A new probe starts only from state 0. Once the state is 2 or 3, further calls with a
			// URL just report that result until an empty-URL call resets it.
			if (mConnectStatus == 0 ) 
	    	{
				mConnectStatus	=	1;
				netTestThread = new Thread(new Runnable() {
					@Override
					public void run() {
						Log.d("", "start mConnectStatus:" + mConnectStatus);
				    	HttpGet getMethod	= new HttpGet(conUrl);
				    	HttpParams httpParams = new BasicHttpParams();
				    	// Both the connect and the read timeouts are 5 seconds, so a probe to an
				    	// unreachable host ends in state 3 after roughly that long.
				    	HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				    	HttpConnectionParams.setSoTimeout(httpParams, 5000);
				    	
				    	HttpClient httpClient	=	new DefaultHttpClient(httpParams);
				    	try {
							HttpResponse response = httpClient.execute(getMethod);
							int code=response.getStatusLine().getStatusCode();
							Log.i("", "resCode = " + code); 
							// Reads the whole response body as UTF-8 only to log it. The outcome
							// depends on the status code alone.
							Log.i("", "result = " + EntityUtils.toString(response.getEntity(), "utf-8"));
							if (code==200) 
								{//连接状态
									mConnectStatus	=	2;
								}
							else	
								{//无网络
									mConnectStatus	=	3;
								}
							
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							mConnectStatus	=	3;
						}catch (IOException e) {
							e.printStackTrace();
							mConnectStatus	=	3;
						}
						Log.d("", "end mConnectStatus:" + mConnectStatus);
					} 
				});
				netTestThread.start(); 
	    	}
	    	
	    	// Returns at once without waiting for the thread. A typical sequence is "1" on the
	    	// first call, "2" on a later poll after a 200 response, then "0" after a call with an
	    	// empty URL.
	    	return "" +	mConnectStatus;
	    }
	    
	 
	    /**
	     * Holds the most recent probe thread so an empty-URL call can stop it.
	     */
	    public static Thread netTestThread=null;
	    

	    public static String getDeviceId_2() {
	    	return	mThis.getPlatformHandle().getUin();
		}
		/** 获取手机Mac地址  */
	    public static String getMacAddress() {
	    	WifiManager wifi = (WifiManager) mThis.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifi.getConnectionInfo();
	        return info.getMacAddress();
		}
		/**
		 * @param status 0 不能按退回键
		 * @param msg	按退回键时的提示语句
		 */
		public static void setBackKeyDown(int status,String msg){
			// Status 0 blocks the back key, and any other value allows it. The message is stored
			// in both cases.
			if (status == 0){
				mCanBackDown	=	false;
			}else{
				mCanBackDown	=	true;
			}
			mBackDownMsg = msg;
			
		}
		
		/**
		 * Posts one history line for the Cocos side. pSize carries the size of the whole history
		 * batch.
		 */
		public void getUnionHistoryMsg(String pName, String pTime, String pTxt,int pSize){
			Message msg	=	new Message();
			msg.what	=	14;
			msg.obj		=	 new Cocos2dxHandler.unionHistoryMessage(pName,pTime, pTxt,pSize);
			mThis.mHandler.sendMessage(msg);
		}
		
		public void getUnionMsg(String pName, String pTime, String pTxt){
			Message msg	=	new Message();
			msg.what	=	15;
			msg.obj		=	 new Cocos2dxHandler.unionMessage(pName,pTime, pTxt);
			mThis.mHandler.sendMessage(msg);
		}
		
		/**
		 * Posts what 16 with no payload, so the game side learns the chat room has been left.
		 */
		public void leaveTheUnionChatRoom(){
			Message msg	=	new Message();
			msg.what	=	16;
			mThis.mHandler.sendMessage(msg);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Logs out and unregisters the four listeners. App.mGotyeAPI itself is left in place,
			// unlike the teardown in qinjiaApiListener, which also sets it to null.
			if (App.mGotyeAPI != null) {
				App.mGotyeAPI.logout();
				App.mGotyeAPI.removeLoginListener(mGotyeLoginListener);
				App.mGotyeAPI.removeUserListener(mGotyeUserListener);
				App.mGotyeAPI.removeRoomListener(mGotyeRoomListener);
				App.mGotyeAPI.removeChatListener(mGotyeChatListener);
				mUnionChatRoom = null;
			}
		}
		
		public static void gotyeChangeNickname(String pNewNickName){
			// Keeps the new name as pending. When offline it triggers a login, and onLogin applies
			// the pending name after a successful login. onModifyUser then clears it.
			gotyeChangeName = pNewNickName;
			if (App.mGotyeAPI.isOnline()) {
				mRoleName = gotyeChangeName;
				// The chat nickname is always the server tag followed by the role name, the prefix
				// that onGetUser strips again.
				mGotyeUser.setNickName(mServerTag + mRoleName);
				App.mGotyeAPI.modifyUserInfo(mGotyeUser, null);
			} else {
				App.mGotyeAPI.login();
			}
		}
		
		public static void userCenter() {
			mThis.getPlatformHandle().openUserCenter();
		}

	/**************** 亲家相关 *************************************/
	
	private static String 	mGotyeUserName = "";
	/**
	 * Non-null only while the player has chosen a union room. Nearly every chat callback checks
	 * it, so chat events are ignored when no room is selected.
	 */
	private static GotyeRoom mUnionChatRoom	=	null;
	private static GotyeUser mGotyeUser = null;
	/**
	 * Holds the live or just-sent text message, or the history entry being resolved, until
	 * onGetUser has fetched its sender's name.
	 */
	private static GotyeTextMessage mUnionMessage = null;
	public static Button	mGotyeBtn = null;
	
	public static int	mMemberId = 0;
	public static String	mServerTag	=	"";
	public static String	mRoleName = "" ;
	public static int		mRoleLevel = 1 ;
	public static String	mServerName = "" ;
	
	public GotyeChatListener mGotyeChatListener;
	public GotyeLoginListener mGotyeLoginListener;
	public GotyeRoomListener mGotyeRoomListener;
	public GotyeUserListener mGotyeUserListener;
	
	/**
	 * History batch from the last onGetHistoryMessages, walked by index in onGetUser.
	 */
	private List<GotyeMessage> mUnionHistoryMessage = null;
	/**
	 * 1 while a history batch is being resolved, 0 for live or sent messages. onGetUser picks its
	 * branch from this flag.
	 */
	private int mIsHistory = 1;
	private static String gotyeChangeName = "";
	/**
	 * Index of the next history entry whose sender is to be looked up. It counts down from size
	 * minus one, and the chain stops below 0.
	 */
	private static int mUnionHistoryMsgSize = 0;
	private static LinearLayout mGotyeLayout = null;
	

	/*** 添加亲家 ***/
	public void addQinjia(QplusMessage	msg) {
		try {
			
			
			// A repeated call first detaches the previous overlay, so only one chat layout sits on
			// the frame.
			if (mGotyeLayout != null) {
				mThis.mFramelayout.removeView(mGotyeLayout);
			}
			mGotyeLayout = new LinearLayout(this);
			mGotyeLayout.setOrientation(LinearLayout.VERTICAL);
			mGotyeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// Fully transparent, full-screen overlay. The button is placed inside it through
			// margins.
			mGotyeLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
			mFramelayout.addView(mGotyeLayout);                     //投入跟布局
			// Button side is 40 dp converted to pixels. For example, at density 2.0 it is 80 px.
			int btnSize=(int)(Resources.getSystem().getDisplayMetrics().density*40);
			if (mGotyeBtn == null) {

				mGotyeBtn = new Button(this);
				mGotyeBtn.setBackgroundResource(R.drawable.gotye_btn);
				mGotyeBtn.setLayoutParams(new LinearLayout.LayoutParams(btnSize, btnSize));
				mGotyeLayout.addView(mGotyeBtn);                      //投入连续布局

				DisplayMetrics dm = this.getResources().getDisplayMetrics();
				// Screen size is captured once when the button is created and later bounds every
				// drag.
				final int screenWidth = dm.widthPixels;
				final int screenHeight = dm.heightPixels;
				mGotyeBtn.setOnTouchListener(new View.OnTouchListener() {

					private int lastX, lastY,startX,startY;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						int action = event.getAction();
						Log.i("TAG", "Touch:" + action);
						switch (action) {
						case MotionEvent.ACTION_DOWN:
						{
							lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
							lastY = (int) event.getRawY();
							startX = lastX;
							startY=lastY;
							break;
						}
						case MotionEvent.ACTION_MOVE: {
							int dx = (int) event.getRawX() - lastX;
							int dy = (int) event.getRawY() - lastY;

							// Shifts the button's current edges by the finger movement since the
							// last event.
							int left = v.getLeft() + dx;
							int top = v.getTop() + dy;
							int right = v.getRight() + dx;
							int bottom = v.getBottom() + dy;

							// Clamps the button so it stays fully on screen, in raw pixels.
							// Position is applied as left and top margins inside mGotyeLayout.
							if (left < 0) {
								left = 0;
								right = left + v.getWidth();
							}

							// Example: with screenWidth 1080 and an 80 px button, a left of 1050
							// gives a right of 1130. That is clamped to 1080, so left becomes
							// 1000.
							if (right > screenWidth) {
								right = screenWidth;
								left = right - v.getWidth();
							}

							if (top < 0) {
								top = 0;
								bottom = top + v.getHeight();
							}

							if (bottom > screenHeight) {
								bottom = screenHeight;
								top = bottom - v.getHeight();
							}

							Log.i("", "position：" + left + ", " + top + ", " + right + ", " + bottom);
							LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(btnSize, btnSize);
							p.leftMargin = left;
							p.topMargin = top;
							
							// New params replace the old ones, so the clamped left and top become
							// the button's margins inside mGotyeLayout.
							mGotyeBtn.setLayoutParams(p);
							
							// Updating the last point after each move keeps dx and dy relative, so
							// the button follows the finger without drifting.
							lastX = (int) event.getRawX();
							lastY = (int) event.getRawY();
							break;
						}
						case MotionEvent.ACTION_UP:
						{
							// The distance is from the touch-down point to the last move point.
							// The raw coordinates of the up event itself are not read.
							int x = Math.abs(startX-lastX);//获取X轴方向偏移多少
							int y= Math.abs(startY-lastY);//获取Y轴方向偏移多少
						    double z = Math.sqrt((x*x + y*y));//根据X ,Y 轴偏移量， 通过勾股定理，求得斜边距离
						                         
						    // Counts as a tap only when the finger moved under 3 px on each axis.
						    // Then x and y are at most 2, so z is at most about 2.83, and the axis
						    // tests alone decide. For example, a move of 2 and 3 px counts as a
						    // drag.
						    if (x < 3 && y < 3 && z< 3) {//判断 移动距离是否在误差范围内
						               
						    	
	                        GotyeSex	 sex = GotyeSex.NOT_SET;
	                        
	                        Log.e(TAG,"亲加SDK昵称："  + mServerTag + mRoleName);
							// A tap opens the chat SDK screen for mGotyeUserName, shown under the
							// tag-plus-role nickname.
							GotyeSDK.getInstance().startGotyeSDK(mThis,mGotyeUserName,mServerTag + mRoleName,sex,null,null);
						                             
						    }
							break;
							
						}
						}
						// Returning false leaves the event to the button's own default touch
						// handling as well.
						return false;
					}

				});
			} else {
				// The button moves from the removed layout to the new one.
				((LinearLayout) mGotyeBtn.getParent()).removeView(mGotyeBtn);
				mGotyeLayout.addView(mGotyeBtn);
				mGotyeBtn.setVisibility(View.VISIBLE);
			}

			// Every call to addQinjia also rebuilds the chat API and its listeners.
			qinjiaApiListener();
		} catch (Exception e) {
			// Any failure while building the overlay or the API is only printed, so the game
			// continues without the chat button.
			e.printStackTrace();
		}

	}

	private static void showToast(String message) {
		Toast.makeText(mThis, message, Toast.LENGTH_SHORT).show();
	}

	private String timeConversion(long time) {
		// The created time is formatted as milliseconds since the epoch in the device's default
		// time zone.
		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String date = fm1.format(time);
		return date;
	}

	private void gotyeLogin(GotyeAPI api) {
		if (api != null) {
			api.addLoginListener(mGotyeLoginListener);// 注册登陆类下消息
			api.addUserListener(mGotyeUserListener);// 注册用户信息类消息
			api.addRoomListener(mGotyeRoomListener);// 添加房间类监听
			api.addChatListener(mGotyeChatListener);// 注册消息收发类下消息

			// Clears any selected room so a fresh login does not enter a room from an earlier
			// session.
			mUnionChatRoom = null;
			if (!api.isOnline()) {
				api.login();
			}
		}
	}

	/** 亲加接口消息监听 */
	public void qinjiaApiListener() {
		/**
		 * 设置登录服务器地址和端口
		 */
		Gotye.getInstance().setLoginIP("qplusapi.gotye.com.cn");
		// The login host and port are set before the API instance is created below.
		Gotye.getInstance().setLoginPort(8888);

		// Any earlier API instance is logged out and dropped before a new one is made for
		// mGotyeUserName. Its listeners are removed here, before the fields below get new ones.
		if (App.mGotyeAPI != null) {
			App.mGotyeAPI.logout();
			App.mGotyeAPI.removeLoginListener(mGotyeLoginListener);
			App.mGotyeAPI.removeUserListener(mGotyeUserListener);
			App.mGotyeAPI.removeRoomListener(mGotyeRoomListener);
			App.mGotyeAPI.removeChatListener(mGotyeChatListener);
			App.mGotyeAPI = null;
		}

		/** 登陆监听 */
		mGotyeLoginListener = new GotyeLoginListener() {
			@Override
			public void onLogout(String appKey, String username, int errorCode) {

			}

			@Override
			public void onLogin(String appKey, String username, int errorCode) {
				if (errorCode == 0) {
					// A room chosen while offline is entered here, once the login succeeds. The
					// button is hidden while the room is open.
					if (mUnionChatRoom != null) {
						if (mGotyeBtn.getVisibility() == View.VISIBLE) {
							mGotyeBtn.setVisibility(View.INVISIBLE);
						}
						App.mGotyeAPI.enterRoom(mUnionChatRoom);// 进入聊天房间

					}
					// A nickname change requested while offline (see gotyeChangeNickname) is
					// applied once the login succeeds.
					if (!gotyeChangeName.equals("")) {
						mRoleName = gotyeChangeName;
						mGotyeUser.setNickName(mServerTag + mRoleName);
						App.mGotyeAPI.modifyUserInfo(mGotyeUser, null);
					}
				}
			}
		};

		/** 聊天室事件监听 */
		mGotyeRoomListener = new GotyeRoomListener() {
			@Override
			public void onGetRoomUserList(String appKey, String username, GotyeRoom room, int pageNum, List<GotyeUser> userList,
					int errorCode) {
			}

			@Override
			public void onGetRoomList(String appKey, String username, int pageNum, List<GotyeRoom> roomList, int errorCode) {

			}

			@Override
			public void onEnterRoom(String appKey, String username, GotyeRoom room, long timestamp, int errorCode) {
				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						showToast("进入联盟聊天室成功");
						// After entering, requests up to 10 messages up to just past the entry
						// timestamp. The answer arrives in onGetHistoryMessages.
						App.mGotyeAPI.getHistoryMessage(room, timestamp + 1, 10, true);// 进入历史消息
					}
				} else {
					if (mUnionChatRoom != null) {
						showToast("进入联盟聊天室失败");
						// On a failed entry the game side is told the room was left and the button
						// is shown again.
						leaveTheUnionChatRoom();
						if (mGotyeBtn.getVisibility() == View.INVISIBLE) {
							mGotyeBtn.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void onLeaveRoom(String appKey, String username, GotyeRoom room, int errorCode) {
				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						showToast("退出联盟聊天室成功");
					}
				}
				// Runs whatever the error code: notifies the game side, clears the room and
				// restores the button.
				if (mUnionChatRoom != null) {
					leaveTheUnionChatRoom();
					mUnionChatRoom = null;
					if (mGotyeBtn.getVisibility() == View.INVISIBLE) {
						mGotyeBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		};

		/** 聊天消息监听 */
		mGotyeChatListener = new GotyeChatListener() {

			@Override
			public void onGetHistoryMessages(String appKey, String username, GotyeTargetable target, long msgID,
					List<GotyeMessage> message, boolean contain, int errorCode) {

				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						if (message.size() > 0) {
							mIsHistory = 1;// 历史消息标识
							// Starts from the last entry. onGetUser walks the list back to index
							// 0, one sender lookup at a time.
							mUnionHistoryMsgSize = (message.size() - 1);// 消息列表的大小
							mUnionHistoryMessage = message;// 将消息赋给消息列表
							App.mGotyeAPI.getUserInfo(mUnionHistoryMessage.get(mUnionHistoryMsgSize).getSender());// 通过消息类获得其消息的发送者
																													// ，获得其用户信息
						} else {
							// An empty history still sends one placeholder line of zeros, so the
							// Cocos side gets its callback.
							getUnionHistoryMsg("0", "0", "0", 0);// cocos没有接收到消息的回调
						}
					}
				} else {
					if (mUnionChatRoom != null) {
						showToast("获取聊天历史失败");
						App.mGotyeAPI.leaveRoom(mUnionChatRoom);// 退出房间
					}
				}
			}

			@Override
			public void onReceiveMessage(String appKey, String username, GotyeMessage message) {
				if (mUnionChatRoom != null) {
					mIsHistory = 0;// 实时消息标识
					// Stored until the sender lookup answers in onGetUser, which then posts it as
					// a live message.
					mUnionMessage = (GotyeTextMessage) message;// 将消息赋给消息列表
					App.mGotyeAPI.getUserInfo(message.getSender());
				}
			}

			@Override
			public void onSendMessage(String appKey, String username, GotyeMessage message, int errorCode) {
				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						mIsHistory = 0;
						mUnionMessage = (GotyeTextMessage) message;// 将消息赋给消息列表
						// A sent message is echoed back to the game through the same onGetUser
						// path, using the player's own user info.
						App.mGotyeAPI.getUserInfo(mGotyeUser);
					}
				} else {
					if (mUnionChatRoom != null) {
						showToast("发送消息失败");
						App.mGotyeAPI.leaveRoom(mUnionChatRoom);
					}
				}
			}

			@Override
			public void onReceiveVoiceMessage(String appKey, String username, GotyeTargetable sender, GotyeTargetable target) {
				
			}

			@Override
			public void onStartTalkTo(String appKey, String username, GotyeTargetable target, WhineMode whineMode, boolean isRealTime) {
				
			}

			@Override
			public void onStopTalkTo(String appKey, String username, GotyeTargetable target, WhineMode whineMode, boolean isRealTime,
					GotyeVoiceMessage voiceMessage, long duration, int errorCode) {
				
			}

			@Override
			public void onVoiceMessageEnd(String appKey, String username, GotyeTargetable sender, GotyeTargetable target) {
				
			}
		};
		mGotyeUserListener = new GotyeUserListener() {

			@Override
			public void onModifyUser(String appKey, String username, GotyeUser user, int errorCode) {
				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						// A successful nickname change is the step that leads into the room: it
						// enters directly when online, and otherwise logs in so that onLogin
						// enters.
						if (App.mGotyeAPI.isOnline()) {
							if (mGotyeBtn.getVisibility() == View.VISIBLE) {
								mGotyeBtn.setVisibility(View.INVISIBLE);
							}
							App.mGotyeAPI.enterRoom(mUnionChatRoom);
						} else {
							App.mGotyeAPI.login();
						}
					}
					if (!gotyeChangeName.equals("")) {
						gotyeChangeName = "";
					}
				} else {
					if (mUnionChatRoom != null) {
						App.mGotyeAPI.leaveRoom(mUnionChatRoom);
					}
				}
			}

			@Override
			public void onGetUser(String appKey, String username, GotyeUser user, int errorCode) {

				if (errorCode == 0) {
					if (mUnionChatRoom != null) {
						String pUserNickName = "";
						for (int i = 0; i < user.getNickName().length(); i++) {
							// Strips the server-tag prefix from the nickname. For example, tag
							// "s1" and nickname "s1Tom" match at i = 2 and give "Tom". An empty
							// tag matches at i = 0 and keeps the whole name, and a nickname
							// without the prefix leaves the name empty.
							if (user.getNickName().substring(0, i).equals(mServerTag)) {
								pUserNickName = user.getNickName().substring(i, user.getNickName().length());
								break;
							}
						}
						Log.e(TAG, "亲加API昵称：" + pUserNickName);
						if (mIsHistory == 0) {// 实时消息
							getUnionMsg(pUserNickName, timeConversion(mUnionMessage.getCreateTime()),
									mUnionMessage.getText());// 给cocos端发送消息的数据
						} else {// 历史消息
							// History entries are resolved one at a time. The next lookup is
							// requested only after this answer, so the answers arrive in list
							// order. For example, a batch of three posts entries 2, 1 and 0.
							mUnionMessage = (GotyeTextMessage) mUnionHistoryMessage.get(mUnionHistoryMsgSize);
							getUnionHistoryMsg(pUserNickName, timeConversion(mUnionMessage.getCreateTime()),
									mUnionMessage.getText(), mUnionHistoryMessage.size());// 给cocos端发送消息的数据
							mUnionHistoryMsgSize--;
							if (mUnionHistoryMsgSize >= 0) {
								App.mGotyeAPI.getUserInfo(mUnionHistoryMessage.get(mUnionHistoryMsgSize).getSender());// 通过消息类获得其消息的发送者
																														// ，获得其用户信息
							}
						}
					}
				} else {
					if (mUnionChatRoom != null) {
						App.mGotyeAPI.leaveRoom(mUnionChatRoom);
					}
				}
			}

			@Override
			public void onReport(String appKey, String username, GotyeUser user, int errorCode) {
				
			}

			@Override
			public void onGagged(String appKey, String username, GotyeUser user, boolean isGag, GotyeRoom room) {
				
			}
		};

		// A new API instance bound to the account name that qplusInit built.
		App.mGotyeAPI = Gotye.getInstance().makeGotyeAPIForUser(mGotyeUserName);

		// Local user object whose nickname enterUnionRoom and gotyeChangeNickname set before
		// sending it to the server.
		mGotyeUser = new GotyeUser(mGotyeUserName);

		gotyeLogin(App.mGotyeAPI);
	}

	/** 复制文件 */
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
			// Copies in chunks of 5120 bytes until read returns -1, then flushes before the
			// streams are closed.
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			outBuff.flush();
		} finally {
			// The input stream is closed even when opening the target file fails.
			if (inBuff != null) {
				inBuff.close();
			}
			if (outBuff != null) {
				outBuff.close();
			}
		}
	}

	/** 进入联盟聊天室 */
	public static void enterUnionRoom(int pRoomId, String pName) {
		// Only records the room and the nickname. The actual entry happens after the server
		// confirms the change in onModifyUser.
		mUnionChatRoom = new GotyeRoom(pRoomId);
		mRoleName = pName;
		// Requires qinjiaApiListener to have run, since mGotyeUser and App.mGotyeAPI are created
		// there.
		mGotyeUser.setNickName(mServerTag + mRoleName);
		App.mGotyeAPI.modifyUserInfo(mGotyeUser, null);
	}

	/** 发送消息 */
	public static void unionSendMessage(String pMessage) {
		Log.e("unionSendMessage", "发送消息，发送人：" + mGotyeUser.getNickName() + "，发送时间：" + TimeUtil.getCurrentTime() + "，消息内容：" + pMessage);
		// Text message addressed to the current room and sent as mGotyeUser. The result comes back
		// through onSendMessage.
		mUnionMessage = new GotyeTextMessage(pMessage, TimeUtil.getCurrentTime(), mUnionChatRoom, mGotyeUser);
		mUnionMessage.setText(pMessage);
		App.mGotyeAPI.sendMessageToTarget(mUnionMessage);
	}

	/** 离开该联盟聊天室 */
	public static void leaveUnionRoom() {
		// The result arrives in onLeaveRoom, which notifies the game and clears mUnionChatRoom.
		App.mGotyeAPI.leaveRoom(mUnionChatRoom);
	}

	/*** native端实现的回调，用于把聊天消息传给Cocos2dx ***/
	public static native void unionChatCallback(String pName, String pTime, String pTxt);// 实时消息回调函数

	public static native void unionChatHistoryCallback(String pName, String pTime, String pTxt, int size);// 历史消息回调函数

	public static native void leaveUnionChatRoom();// 离开聊天室回调
}
