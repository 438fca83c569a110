/*
 * Fills a DeviceInfo with the Android ID, build brand, model and OS release, screen size in pixels
 * and package name; the game and package IDs are left for the caller to set.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {

	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setAndroidId(Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID));
		deviceInfo.setBrand(Build.BRAND);
		deviceInfo.setModel(Build.MODEL);
		deviceInfo.setOsVersion(Build.VERSION.RELEASE);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// widthPixels and heightPixels follow the current orientation, so a rotated device reports
		// them swapped.
		deviceInfo.setScreenSize(metrics.widthPixels, metrics.heightPixels);
		deviceInfo.setPackageName(context.getPackageName());
		return deviceInfo;
	}
}
