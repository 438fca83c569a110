/*
 * Turns the activate response body into an ActivateResult. Malformed JSON throws from the
 * JSONObject constructor, and a result other than 1 yields null. Otherwise each key is copied with
 * optString or optInt, so missing keys become empty strings or 0 rather than errors.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.http.ResponseParser;

public class ActivateResultParser implements ResponseParser<ActivateResult> {

	/** result不为1时返回null（走失败流程） */
	@Override
	public ActivateResult getResponse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		// A missing result field reads as 0 and is treated like a failure.
		if (json.optInt("result") != 1) {
			return null;
		}
		ActivateResult activateResult = new ActivateResult();
		activateResult.setLoginUrl(json.optString("login_url"));
		activateResult.setRegisterUrl(json.optString("register_url"));
		activateResult.setAlipayWapUrl(json.optString("alipay_wap_url"));
		activateResult.setPayways(json.optString("payways"));
		activateResult.setMinAmount(json.optInt("min_amount"));
		activateResult.setGameName(json.optString("game_name"));
		activateResult.setNotice(json.optString("notice"));
		activateResult.setDescription(json.optString("description"));
		activateResult.setWechatAccount(json.optString("wechat_account"));
		activateResult.setNew_unionpay_time(json.optString("new_unionpay_time"));
		activateResult.setOld_unionpay_time(json.optString("old_unionpay_time"));
		return activateResult;
	}
}
