/*
 * Reads values from the application's manifest meta-data, falling back to a default supplied by
 * the caller when the bundle, key or value is missing.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest.xml中application的meta-data
 */
public class MetaDataUtil {

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getInt(Context context, String name, int defValue) {
		Bundle metaData = getMetaData(context);
		Object value = metaData == null ? null : metaData.get(name);
		// Numeric meta-data arrive as Number; anything else is parsed as trimmed text, so " 42 "
		// gives 42, while a missing key becomes the text "null", fails to parse and returns
		// defValue.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static String getString(Context context, String name, String defValue) {
		Bundle metaData = getMetaData(context);
		Object value = metaData == null ? null : metaData.get(name);
		// Non-string values are turned into text, so a number 5 is returned as "5".
		return value == null ? defValue : String.valueOf(value);
	}
}
