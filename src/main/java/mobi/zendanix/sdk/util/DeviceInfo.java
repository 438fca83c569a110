/*
 * Holds device and game details filled in through setters and serialised by toJSON into one flat
 * JSON object, together with the SDK version and platform constants. Strings left unset are
 * omitted from the JSON, because org.json drops keys put with a null value, while unset ints are
 * sent as 0.
 */
package mobi.zendanix.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.game.Constants;

/**
 * 设备信息，初始化（init）时上报给服务器
 */
public class DeviceInfo {

	private String androidId;
	private String brand;
	private String model;
	private String osVersion;
	private int screenWidth;
	private int screenHeight;
	private String packageName;
	private int gameId;
	private int packageId;

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String toJSON() {
		try {
			JSONObject json = new JSONObject();
			json.put("android_id", androidId);
			json.put("brand", brand);
			json.put("model", model);
			json.put("os_version", osVersion);
			json.put("screen_width", screenWidth);
			json.put("screen_height", screenHeight);
			json.put("package_name", packageName);
			json.put("game_id", gameId);
			// The packageId field is written under the key "packet_id", not "package_id".
			json.put("packet_id", packageId);
			json.put("sdk_version", Constants.SDK_VERSION_NAME);
			json.put("platform", Constants.SDK_PLATFORM);
			return json.toString();
		} catch (JSONException e) {
			// If building the object fails, an empty JSON object is returned, so callers always
			// get valid JSON text.
			return "{}";
		}
	}
}
