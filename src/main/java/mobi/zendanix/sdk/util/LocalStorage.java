/*
 * Shares one private SharedPreferences file through a cached instance; every write is committed
 * synchronously.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地存储（SharedPreferences）
 */
public class LocalStorage {

	private static final String PREFS_NAME = "zendanix_sdk";

	private static LocalStorage instance;

	private final Context context;
	private final SharedPreferences preferences;

	private LocalStorage(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	public static synchronized LocalStorage getInstance(Context context) {
		// Caching the application context rather than the caller's means an activity is never held
		// by the static instance.
		Context app = context.getApplicationContext();
		// 应用换了（如重新创建Application）就重新打开存储
		if (instance == null || instance.context != app) {
			instance = new LocalStorage(app);
		}
		return instance;
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes to disk before returning, so the value is already stored when the method
		// ends, unlike apply.
		preferences.edit().putString(key, value).commit();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
