/*
 * Copies every field of a login or register response into a new UserInfo without judging success.
 * Missing strings become empty and missing numbers 0, so a failed response still yields an object
 * carrying result 0 or the server's code.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.http.ResponseParser;

/** 调用方自己检查getResult() */
public class UserInfoParser implements ResponseParser<UserInfo> {

	@Override
	public UserInfo getResponse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		UserInfo userInfo = new UserInfo();
		userInfo.setResult(json.optInt("result"));
		userInfo.setMessage(json.optString("message"));
		userInfo.setUserId(json.optInt("user_id"));
		userInfo.setLoginAccount(json.optString("login_account"));
		userInfo.setSessionId(json.optString("session_id"));
		userInfo.setTimeStamp(json.optString("timestamp"));
		userInfo.setVerify(json.optString("verify"));
		return userInfo;
	}
}
