/*
 * Turns a JSON response body into a VerifyAndModifyResult by copying its result, message and email
 * fields, leaving the check of the result code to the caller.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.http.ResponseParser;

/** 调用方自己检查getResult() */
public class VerifyAndModifyResultParser implements
		ResponseParser<VerifyAndModifyResult> {

	@Override
	public VerifyAndModifyResult getResponse(String body) throws Exception {
		// A body that is not a JSON object throws here and the exception leaves getResponse;
		// missing keys give 0 or an empty string through the opt getters.
		JSONObject json = new JSONObject(body);
		VerifyAndModifyResult result = new VerifyAndModifyResult();
		result.setResult(json.optInt("result"));
		result.setMessage(json.optString("message"));
		result.setEmail(json.optString("email"));
		return result;
	}
}
