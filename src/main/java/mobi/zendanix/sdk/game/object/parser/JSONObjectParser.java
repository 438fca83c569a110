/*
 * Returns the body parsed as a JSONObject with no checks; invalid JSON throws JSONException to the
 * caller.
 */
package mobi.zendanix.sdk.game.object.parser;

import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表类接口(我的问题、交易明细、游戏记录)的应答原样交给调用者，由调用者检查 result 并读取列表。
 */
public class JSONObjectParser implements ResponseParser<JSONObject> {

	@Override
	public JSONObject getResponse(String body) throws JSONException {
		return new JSONObject(body);
	}
}
