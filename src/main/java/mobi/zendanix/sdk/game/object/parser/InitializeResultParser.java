/*
 * Parses the init response: null unless result is 1, and after that device_id is required, because
 * getString throws JSONException when it is absent.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.InitializeResult;
import mobi.zendanix.sdk.http.ResponseParser;

public class InitializeResultParser implements ResponseParser<InitializeResult> {

	/** result不为1时返回null（走失败流程） */
	@Override
	public InitializeResult getResponse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		if (json.optInt("result") != 1) {
			return null;
		}
		return new InitializeResult(json.getString("device_id"));
	}
}
