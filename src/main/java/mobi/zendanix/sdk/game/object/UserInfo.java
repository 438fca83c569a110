/*
 * Serializable user record. UserInfoParser fills every field from a login or register response,
 * and UserListAdapter sends loginAccount and sessionId with each list request.
 */
package mobi.zendanix.sdk.game.object;

import java.io.Serializable;

/**
 * 登录/注册的结果：用户信息
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int result;				// 1：成功
	private String message;
	private int userId;				// 用户ID
	private String loginAccount;	// 登录账号
	private String sessionId;
	private String timeStamp;
	private String verify;			// MD5(小写账号 + timeStamp + loginKey)

	public UserInfo() {
	}

	/**
	 * Sets only the id and the account: result stays 0, and message, sessionId, timeStamp and
	 * verify stay null.
	 */
	public UserInfo(int userId, String loginAccount) {
		this.userId = userId;
		this.loginAccount = loginAccount;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
