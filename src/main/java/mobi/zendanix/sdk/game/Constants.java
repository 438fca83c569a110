/*
 * Holds the SDK's fixed settings: its log tag, version and platform number, the server URL
 * pattern, key names, web page addresses and registration prefixes.
 */
package mobi.zendanix.sdk.game;

public class Constants {
	public static final String TAG = "GameSDK";
	public static final String SDK_VERSION_NAME = "1.8";
	public static final int SDK_PLATFORM = 4;
	/**
	 * %s is a String.format placeholder for the endpoint path.
	 */
	public static final String SERVER_URL = "https://www.sdk-api.example/api/v1/%s";

	public static final String LOGIN_ACCOUNT = "login_account";
	public static final String PASSWORD = "password";
	public static final String DEVICE_ID = "device_id";

	public static final int GAME_SDK_VERSION = 1;

	/**
	 * These two URLs are not final, so other code can reassign them at run time, unlike HOMEPAGE.
	 */
	public static String GAMES_BBS_URL = "http://www.portal.example";
	public static String GAMES_PRIVATE_AREA_URL = "http://www.portal.example";
	
	
	public static final String HOMEPAGE = "http://www.portal.example";

	/**
	 * Also not final, so they can be changed at run time.
	 */
	public static String paymentUrl = "https://203.0.113.10:8085";
	public static String paymentUrl_test = "https://203.0.113.10:8083";

	public static final String MANUALPAYPAGE = "http://www.portal.example/service/bank";


	/**
	 * Eight entries, so any index used to look one up must be in the range 0 to 7.
	 */
	public static final String[] REGISTER_PREFIX = { "", "zjs", "jhlt", "fytx",
			"mh", "ydzs", "ygzg","xlqy" };
}
