/*
 * toLog writes msg at debug level under Constants.TAG only when DEBUG is true; String.valueOf
 * turns a null msg into the text null.
 */
package mobi.zendanix.sdk.game;

import android.util.Log;

public class DebugSetting {

	/** 调试开关：只在调试时打开，日志里会有请求内容（包括密码） */
	public static boolean DEBUG = false;

	public static void toLog(String msg) {
		if (DEBUG) {
			Log.d(Constants.TAG, String.valueOf(msg));
		}
	}
}
