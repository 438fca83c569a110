/*
 * Sends debug text through DebugSetting and logs throwables at error level with their stack trace.
 */
package mobi.zendanix.sdk.util;

import android.util.Log;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.DebugSetting;

public class LogUtil {

	public static void d(String msg) {
		DebugSetting.toLog(msg);
	}

	public static void e(Throwable e) {
		Log.e(Constants.TAG, String.valueOf(e.getMessage()), e);
	}
}
