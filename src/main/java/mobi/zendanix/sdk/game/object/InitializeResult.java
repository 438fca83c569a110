/*
 * Carries the device_id string of a successful init response, set once in the constructor.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 设备初始化（init）的结果：服务器分配的设备ID
 */
public class InitializeResult {

	public String deviceId;

	public InitializeResult(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
