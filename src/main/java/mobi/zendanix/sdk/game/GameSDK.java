/*
 * Singleton entry point of a game SDK that configures itself from manifest meta-data, obtains a
 * device id and server settings, then drives login, registration and payment. Startup is a fixed
 * chain: initSDK fills the instance, init either requests a device id or reuses the stored one,
 * onInitSuccess calls activate, and onActivateSuccess stores the returned URLs and payment
 * settings, sets initalized and opens LoginActivity. Login, register and startPay refuse to run
 * until that chain has finished. The inner listeners adapt HTTP results to these callbacks, and a
 * successful login or registration fills userInfo, which startPay and the modify-password view
 * then read.
 */
package mobi.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mobi.zendanix.sdk.crypto.AES;
import mobi.zendanix.sdk.crypto.Crypto;
import mobi.zendanix.sdk.game.activity.LoginActivity;
import mobi.zendanix.sdk.game.activity.PaymentActivity;
import mobi.zendanix.sdk.game.activity.view.FindPasswordMethods;
import mobi.zendanix.sdk.game.activity.view.FindPasswordView;
import mobi.zendanix.sdk.game.activity.view.GetVerifyMessageView;
import mobi.zendanix.sdk.game.activity.view.InitializeProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.activity.view.ModifyPasswordView;
import mobi.zendanix.sdk.game.activity.view.RegisterProgressView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.ActivateCallback;
import mobi.zendanix.sdk.game.callback.InitializeCallback;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.floatbox.listener.GameSDKFloatPaymentListener;
import mobi.zendanix.sdk.game.floatbox.view.FloatBox;
import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.game.object.InitializeResult;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.ActivateResultParser;
import mobi.zendanix.sdk.game.object.parser.InitializeResultParser;
import mobi.zendanix.sdk.game.object.parser.UserInfoParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.service.NotificationService;
import mobi.zendanix.sdk.util.DeviceInfo;
import mobi.zendanix.sdk.util.DeviceInfoUtil;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.PhoneUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

public class GameSDK implements InitializeCallback, ActivateCallback {

	private static GameSDK instance;

	/**
	 * Static so the orientation chosen through either setter is shared process-wide; it defaults
	 * to landscape.
	 */
	private static boolean sdkIsLandscape = true;

	public static boolean getSdkIsLandscape() {
		return sdkIsLandscape;
	}

	/**
	 * Instance method that still writes the static field, so it has the same effect as
	 * setIsLandscape.
	 */
	public void setSdkIsLandscape(boolean sdkIsLandscape) {
		GameSDK.sdkIsLandscape = sdkIsLandscape;
	}

	/**
	 * Set by initSDK; onActivateSuccess starts LoginActivity from this activity, so it must be
	 * assigned before the activate chain completes.
	 */
	public static Activity mActivity;
	/**
	 * Guards creation of the singleton in getInstance(Context) so that concurrent first calls
	 * build only one instance.
	 */
	private static final Lock lock = new ReentrantLock();
	/**
	 * Becomes true only in onActivateSuccess; login, register and startPay check it before doing
	 * anything.
	 */
	private boolean initalized;

	private String deviceId;
	private Context context;
	private String registerUrl;
	private String alipayWapUrl;
	private String payways;
	private String loginUrl;
	private String channelPacket;
	private int minAmount;
	private String gameName;
	private int cpId;
	private String channel;
	private int gameSkinVersion;
	private String deviceDetails;
	private String subChannel;
	/**
	 * Filled by PhoneUtil.getAPInfo; index 0 and index 1 are the fallbacks returned by
	 * getSavedLoginAccount and getSavedPassword.
	 */
	private String[] userAP;
	private int gameId;
	private int packetId;
	private String old_unionpay_time;
	private String new_unionpay_time;
	private String notice;
	private String description;
	private String wechatAccount;
	private GameSDKLoginListener gameSDKLoginListener;
	private GameSDKPaymentListener gameSDKPaymentListener;

	/**
	 * Set only by LoginListener or RegisterListener when the server result is 1; startPay requires
	 * it to be non-null with result 1.
	 */
	private UserInfo userInfo;
	
	/**
	 * Static so removeFloatBox can reach the box created by showFloatBox without an instance.
	 */
	static FloatBox box;
	
	
	/***************Float Box*******/
	private GameSDKFloatPaymentListener gameSDKFloatPaymentListener;
	public GameSDKFloatPaymentListener getGameSDKFloatPaymentListener(){
		return gameSDKFloatPaymentListener;
	}
	public void setGameSDKFloatPaymentListener(GameSDKFloatPaymentListener gameSDKFloatPaymentListener){
		this.gameSDKFloatPaymentListener = gameSDKFloatPaymentListener;
	}
	

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Private so instances come only from getInstance(Context), which passes the application
	 * context.
	 */
	private GameSDK(Context context) {
		this.context = context;
	}

	/**
	 * @param sdkIsLandscape
	 *            SDK是否采用横版模式（true:横版，false:竖版）
	 */
	public static void setIsLandscape(boolean sdkIsLandscape){
		GameSDK.sdkIsLandscape = sdkIsLandscape;
	}
	
	/**
	 * Must be called first; it creates the singleton, reads configuration and starts the
	 * asynchronous init/activate chain. A null listener is rejected up front because login results
	 * are reported through it.
	 */
	public static void initSDK(Activity activity, String packetCode,
			GameSDKLoginListener gameSDKLoginListener) {
		if (gameSDKLoginListener == null) {
			throw new IllegalArgumentException(
					"GameSDKLoginListener can not be null!");
		}

		mActivity = activity;

		getInstance(activity);

		// A packetCode that parses to 0 (for example "0") falls back to the ZENDANIX_PACKET_ID
		// meta-data value, which itself defaults to 0.
		instance.packetId = StringUtil.toInt(packetCode);
		if (instance.packetId == 0) {
			instance.packetId = MetaDataUtil.getInt(activity,
					"ZENDANIX_PACKET_ID", 0);
		}

		instance.channelPacket = MetaDataUtil.getString(activity,
				"ZENDANIX_PACKET_CHANNEL", null);
		instance.cpId = MetaDataUtil.getInt(activity, "ZENDANIX_CP_ID", 0);

		// Channel, sub-channel and skin version are fixed here rather than read from meta-data;
		// startPay copies them into each PaymentInfo.
		instance.channel = "1000";
		instance.subChannel = "1001";
		instance.gameSkinVersion = 0;

		instance.userAP = PhoneUtil.getAPInfo(activity);
		DebugSetting.toLog(instance.userAP[0] + ":***");

		instance.gameId = MetaDataUtil.getInt(activity, "ZENDANIX_GAME_ID", 1);
		instance.gameSDKLoginListener = gameSDKLoginListener;

		// Runs after every field above is set, because init reads gameId and packetId into the
		// device info it sends.
		instance.initialize();
	}

	/**
	 * Creates the instance once under the lock; later calls return the same object and ignore
	 * their context argument. Using the application context keeps the singleton from holding on to
	 * the caller's activity.
	 */
	public static GameSDK getInstance(Context context) {
		try {
			lock.lock();

			if (instance == null) {
				instance = new GameSDK(context.getApplicationContext());
			}

			return instance;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns the existing instance and throws IllegalArgumentException if neither initSDK nor
	 * getInstance(Context) has run yet.
	 */
	public static GameSDK getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException(
					"You should use getInstance(Context context) to initialize sdk.");
		}

		return instance;
	}

	public boolean isInitalized() {
		return initalized;
	}

	public void initialize() {
		init(this);
	}

	public int getGameId() {
		return gameId;
	}

	/**
	 * The device id is requested from the server only when none is stored; otherwise the stored id
	 * is handed straight to the callback, skipping the network. Either way the callback's
	 * onInitSuccess continues with activation.
	 */
	private void init(InitializeCallback initializeCallback) {
		LocalStorage localStorage = LocalStorage.getInstance(context);

		String deviceId = localStorage.getString("device_id");

		DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
		deviceInfo.setGameId(gameId);
		deviceInfo.setPackageId(packetId);

		// deviceDetails is kept so startPay can pass it to PaymentActivity as the "device_details"
		// extra.
		instance.deviceDetails = deviceInfo.toJSON();

		if (StringUtil.isEmpty(deviceId)) {
			String url = String.format("https://api.gamesdk.example/api/v1/%s",
					"init");

			InitializeProgressView progressView = new InitializeProgressView(
					context);

			InitializeResultParser initializeResultParser = new InitializeResultParser();

			HttpRequest<InitializeResult> httpRequest = new HttpRequest<InitializeResult>(
					context, progressView, initializeResultParser,
					new InitializeListener(initializeCallback));

			// InitializeListener persists the returned id under "device_id", so the next launch
			// takes the else branch.
			httpRequest.execute(url, deviceInfo.toJSON());
		} else {
			InitializeResult initializeResult = new InitializeResult(deviceId);
			initializeCallback.onInitSuccess(initializeResult);
		}
	}

	/**
	 * Second step of startup, reached from onInitSuccess once deviceId is set; success goes to
	 * onActivateSuccess and failure to onFailure.
	 */
	private void activate(ActivateCallback activateCallback) {
		String url = String.format("https://api.gamesdk.example/api/v1/%s",
				"activate");

		InitializeProgressView progressView = new InitializeProgressView(
				context);

		ActivateResultParser activateResultParser = new ActivateResultParser();

		HttpRequest<ActivateResult> httpRequest = new HttpRequest<ActivateResult>(
				context, progressView, activateResultParser, new ActivateListener(
						activateCallback));

		// The JSON is built by concatenation, with game_id as a number and packet_id quoted as a
		// string. For deviceId "abc", gameId 3 and packetId 7 it gives
		// {"device_id":"abc","sdk_version":"<version>","game_id":3,"packet_id":"7"}.
		String args = "{" + "\"device_id\":\"" + deviceId + "\"," + "\""
				+ "sdk_version" + "\":\"" + Constants.SDK_VERSION_NAME + "\","
				+ "\"" + "game_id" + "\":" + gameId + "," + "\""
				+ "packet_id" + "\":\"" + packetId + "\""
				+ "}";
		httpRequest.execute(url, args);
	}

	/**
	 * Exceptions from the FloatBox constructor are swallowed; in that case box keeps whatever
	 * value it held before.
	 */
	public static void showFloatBox(Context context){		
		try{
			box = new FloatBox(context);
		}catch(Exception e){			
		}
	}
	
	/**
	 * Null check makes repeated calls harmless; clearing box lets a later showFloatBox create a
	 * new one.
	 */
	public static void removeFloatBox() {
		if (box != null) {
			box.removeBox();
			box = null;
		}
	}

	/**
	 * Shows a toast and returns when startup has not finished. Otherwise the request is sent to
	 * the loginUrl supplied by activation, and LoginListener delivers the outcome.
	 */
	public void login(String loginAccount, String password,
			LoginCallback loginCallback) {
		if (!initalized) {
			makeToast("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u7a0b\u5e8f\u540e\u518d\u8bd5\uff01");
			return;
		}

		try {
			JSONObject argument = new JSONObject();

			argument.put("device_id", deviceId);
			argument.put("packet_id", packetId);
			argument.put("game_id", gameId);

			argument.put("login_account", loginAccount);
			argument.put("password", password);

			LoginProgressView loginProgressView = new LoginProgressView(context);

			UserInfoParser userInfoParser = new UserInfoParser();

			HttpRequest<UserInfo> httpRequest = new HttpRequest<UserInfo>(
					context, loginProgressView, userInfoParser,
					new LoginListener(loginCallback));

			httpRequest.execute(loginUrl, argument.toString());
		} catch (Exception e) {
			makeToast("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
		}
	}

	/**
	 * The stored account is decrypted with deviceId as the key, so it can only be read back with
	 * the same device id it was saved with. An empty result or any exception falls back to
	 * userAP[0].
	 */
	public String getSavedLoginAccount() {
		LocalStorage localStorage = LocalStorage.getInstance(context);
		String savedLoginAccount;

		try {
			Crypto crypto = new AES();

			savedLoginAccount = crypto.decrypt(deviceId,
					localStorage.getString("login_account", ""));

			if (savedLoginAccount.equals("")) {
				return instance.userAP[0];
			} else {
				return savedLoginAccount;
			}
		} catch (Exception e) {

			return instance.userAP[0];
		}
	}

	/**
	 * Encryption or storage errors are ignored, leaving any previously stored value in place.
	 */
	public void saveLoginAccount(String loginAccount) {
		LocalStorage localStorage = LocalStorage.getInstance(context);

		try {
			Crypto crypto = new AES();

			localStorage.putString("login_account",
					crypto.encrypt(deviceId, loginAccount));
		} catch (Exception e) {

		}
	}

	/**
	 * Mirrors getSavedLoginAccount for the "password" key, falling back to userAP[1].
	 */
	public String getSavedPassword() {

		LocalStorage localStorage = LocalStorage.getInstance(context);
		String savedPassword;

		try {
			Crypto crypto = new AES();

			savedPassword = crypto.decrypt(deviceId,
					localStorage.getString("password", ""));

			if (savedPassword.equals("")) {
				return instance.userAP[1];
			} else {
				return savedPassword;
			}
		} catch (Exception e) {

			return instance.userAP[1];
		}
	}

	/**
	 * Encrypted with deviceId like saveLoginAccount, so getSavedPassword reads it back only while
	 * deviceId stays the same.
	 */
	public void savePassword(String password) {
		LocalStorage localStorage = LocalStorage.getInstance(context);

		try {
			Crypto crypto = new AES();

			localStorage.putString("password",
					crypto.encrypt(deviceId, password));
		} catch (Exception e) {

		}
	}
	
	/**
	 * Joins the transformed account and password with ";" and hands the string to PhoneUtil; any
	 * failure is silently ignored.
	 */
	public void writeLAP(Activity activity, String loginAccount, String password){
		try{
			String ap = StringUtil.mirrorLettersAndDigits(loginAccount) + ";"
					+ StringUtil.mirrorLettersAndDigits(password);
			DebugSetting.toLog("write ap");
			PhoneUtil.writeLAPToAppFiles(activity, ap);
		}catch(Exception e){}
	}

	/**
	 * Same guards and request shape as login, but posted to registerUrl and answered through
	 * RegisterListener.
	 */
	public void register(String loginAccount, String password,
			RegisterCallback registerCallback) {
		if (!initalized) {
			makeToast("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u7a0b\u5e8f\u540e\u518d\u8bd5\uff01");
			return;
		}

		try {
			JSONObject argument = new JSONObject();

			argument.put("device_id", deviceId);
			argument.put("packet_id", packetId);
			argument.put("game_id", gameId);

			argument.put("login_account", loginAccount);
			argument.put("password", password);

			RegisterProgressView registerProgressView = new RegisterProgressView(
					context);

			UserInfoParser userInfoParser = new UserInfoParser();

			HttpRequest<UserInfo> httpRequest = new HttpRequest<UserInfo>(
					context, registerProgressView, userInfoParser,
					new RegisterListener(registerCallback));

			httpRequest.execute(registerUrl, argument.toString());
		} catch (Exception e) {
			makeToast("\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
		}
	}

	/**
	 * Static, so it relies on initSDK having created the instance. It requires finished startup
	 * and a logged-in user (result 1), remembers the payment listener for notifyPaymentFinish and
	 * notifyPaymentCancelled, and packs server settings with the caller's order data into
	 * PaymentInfo for PaymentActivity.
	 */
	public static void startPay(Activity context, int serverId,
			String cpOrderId, int requestAmount, int ratio, String coinName,
			GameSDKPaymentListener gameSDKPaymentListener) {
		if (!instance.initalized) {
			instance.makeToast("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u7a0b\u5e8f\u540e\u518d\u8bd5\uff01");
			return;
		}

		if (instance.userInfo == null
				|| instance.userInfo.getResult() != 1) {
			instance.makeToast("\u7528\u6237\u672a\u767b\u5f55");
			return;
		}

		instance.gameSDKPaymentListener = gameSDKPaymentListener;

		Intent intent = new Intent(context, PaymentActivity.class);

		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setDeviceId(instance.deviceId);
		paymentInfo.setPackageId(instance.packetId);

		paymentInfo.setAlipayWapUrl(instance.alipayWapUrl);
		paymentInfo.setPayways(instance.payways);
		paymentInfo.setMinAmount(instance.minAmount);

		paymentInfo.setGameId(instance.gameId);
		paymentInfo.setGameName(instance.gameName);

		paymentInfo.setServerId(serverId);
		paymentInfo.setCpOrderId(cpOrderId);
		paymentInfo.setRequestAmount(requestAmount);

		paymentInfo.setRatio(ratio);

		paymentInfo.setCoinName(coinName);

		paymentInfo.setUserInfo(instance.userInfo);

		paymentInfo.setNotice(instance.notice);
		paymentInfo.setDescription(instance.description);
		/**
		 * 新增数据接口
		 */

		paymentInfo.setNew_unionpay_time(instance.new_unionpay_time);
		paymentInfo.setOld_unionpay_time(instance.old_unionpay_time);

		paymentInfo.setCoinName(coinName);

		paymentInfo.setGoodsDescription_new(instance.gameName);

		paymentInfo.setCpExt_new(cpOrderId);
		paymentInfo.setChannel_new(instance.channel);
		paymentInfo.setSubChannel_new(instance.subChannel);
		paymentInfo.setSdkVersion_new(Constants.SDK_VERSION_NAME);
		paymentInfo.setPlatform_new(Constants.SDK_PLATFORM);
		paymentInfo.setGameVersion_new(instance.gameSkinVersion);
		paymentInfo.setCpId_new(instance.cpId);
		// The server id is passed again as a string, for example 5 becomes "5".
		paymentInfo.setServerId_new(serverId + "");

		intent.putExtra("payment_info", paymentInfo);

		intent.putExtra("device_details", instance.deviceDetails);

		context.startActivity(intent);
	}

	/**
	 * Stops NotificationService for the given context.
	 */
	public static void sdkOnDestory(Context context) {
		
		Intent intent = new Intent(context, NotificationService.class);
		context.stopService(intent);
		
	}

	public void makeToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each display and create method adds its view over the activity's existing content at full
	 * width and height and returns it so the caller can wire it up. The login view uses notice and
	 * wechatAccount, which are only filled after activation.
	 */
	public LoginView createDefaultLoginView(Activity context) {
		LoginView loginView = new LoginView(context, notice, wechatAccount);

		context.addContentView(loginView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return loginView;
	}

	public FindPasswordView displayFindPasswordView(Activity context) {
		FindPasswordView findPasswordView = new FindPasswordView(context);

		context.addContentView(findPasswordView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return findPasswordView;
	}

	public FindPasswordMethods displayFindPasswordMethods(Activity context) {
		FindPasswordMethods findPasswordMethods = new FindPasswordMethods(context);
		context.addContentView(findPasswordMethods, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return findPasswordMethods;
	}
	/** getverifymessage layout for the given email */
	public GetVerifyMessageView displayGetVerifyMessageView(Activity context,String e_mail) {
		GetVerifyMessageView getVerifyMessageView = new GetVerifyMessageView(context,e_mail);
		context.addContentView(getVerifyMessageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return getVerifyMessageView;
	}

	/**
	 * Passes the current userInfo, which stays null until a login or registration has succeeded.
	 */
	public ModifyPasswordView displayModifyPasswordView(Activity context) {
		ModifyPasswordView modifyPasswordView = new ModifyPasswordView(context, userInfo);
		context.addContentView(modifyPasswordView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return modifyPasswordView;
	}
	
	
	
	
	public RegisterView createDefaultRegisterView(Activity context) {
		RegisterView registerView = new RegisterView(context);

		context.addContentView(registerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return registerView;
	}

	@Override
	public void onInitSuccess(InitializeResult initializeResult) {
		deviceId = initializeResult.deviceId;

		activate(this);
	}

	@Override
	public void onActivateSuccess(ActivateResult activateResult) {
		registerUrl = activateResult.getRegisterUrl();
		loginUrl = activateResult.getLoginUrl();
		alipayWapUrl = activateResult.getAlipayWapUrl();

		payways = activateResult.getPayways();
		minAmount = activateResult.getMinAount();
		gameName = activateResult.getGameName();
		notice = activateResult.getNotice();
		description = activateResult.getDescription();
		wechatAccount = activateResult.getWechatAccount();

		new_unionpay_time = activateResult.getNew_unionpay_time();
		old_unionpay_time = activateResult.getOld_unionpay_time();

		initalized = true;

		Intent intent = new Intent(mActivity, LoginActivity.class);
		mActivity.startActivity(intent);

	}

	@Override
	public void onFailure(int reason, String message) {
		makeToast("\u7cfb\u7edf\u9519\u8bef\uff1a" + message);
	}

	/**
	 * Adapts the HTTP result of the init request to InitializeCallback, storing the new device id
	 * before passing it on.
	 */
	private class InitializeListener implements
			HttpCallback<InitializeResult> {
		private InitializeCallback callback;

		private InitializeListener(InitializeCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(InitializeResult object) {
			GameSDK.this.deviceId = object.getDeviceId();

			LocalStorage local = LocalStorage.getInstance(context);
			local.putString("device_id", object.getDeviceId());

			callback.onInitSuccess(object);
		}

		@Override
		public void onFailure(int reason, String message) {
			callback.onFailure(reason, message);
		}
	}

	/**
	 * Forwards the activate request's outcome unchanged to the ActivateCallback.
	 */
	private class ActivateListener implements HttpCallback<ActivateResult> {
		private ActivateCallback callback;

		private ActivateListener(ActivateCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(ActivateResult object) {
			callback.onActivateSuccess(object);
		}

		@Override
		public void onFailure(int reason, String message) {
			callback.onFailure(reason, message);
		}
	}

	/**
	 * An HTTP success with a result other than 1 is reported as a failure, carrying the server's
	 * result code and message. Only result 1 stores the user for later payments.
	 */
	private class LoginListener implements HttpCallback<UserInfo> {

		private LoginCallback loginCallback;

		private LoginListener(LoginCallback callback) {
			this.loginCallback = callback;
		}

		@Override
		public void onSuccess(UserInfo object) {
			if (object.getResult() == 1) {
				userInfo = object;

				loginCallback.onLoginSuccess(object);
			} else {
				loginCallback.onFailure(object.getResult(), object.getMessage());
			}
		}

		@Override
		public void onFailure(int reason, String message) {
			loginCallback.onFailure(reason, message);
		}
	}

	/**
	 * Same result-1 rule as LoginListener, so a successful registration also counts as logged in
	 * for startPay.
	 */
	private class RegisterListener implements HttpCallback<UserInfo> {
		private RegisterCallback registerCallback;

		private RegisterListener(RegisterCallback callback) {
			this.registerCallback = callback;
		}

		@Override
		public void onSuccess(UserInfo object) {
			if (object.getResult() == 1) {
				userInfo = object;

				registerCallback.onRegisterSuccess(object);
			} else {
				registerCallback.onFailure(object.getResult(),
						object.getMessage());
			}
		}

		@Override
		public void onFailure(int reason, String message) {
			registerCallback.onFailure(reason, message);
		}
	}

	/**
	 * Each notify method forwards to the game's listener only if one was set, so calling it before
	 * initSDK or startPay does nothing.
	 */
	public void notifyLoginSuccess(UserInfo userInfo) {
		if (gameSDKLoginListener != null) {
			gameSDKLoginListener.onLoginSucess(userInfo);
		}
	}

	public void notifyLoginCanceled() {
		if (gameSDKLoginListener != null) {
			gameSDKLoginListener.onLoginCancelled();
		}
	}

	public void notifyPaymentFinish() {
		if (gameSDKPaymentListener != null) {
			gameSDKPaymentListener.onPayFinished();
		}
	}

	public void notifyPaymentCancelled() {
		if (gameSDKPaymentListener != null) {
			gameSDKPaymentListener.onPayCancelled();
		}
	}

}
