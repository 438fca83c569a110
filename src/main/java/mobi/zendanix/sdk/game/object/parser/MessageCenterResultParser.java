/*
 * Always builds a MessageCenterResult, even when result is not 1, so callers must check getResult.
 * Each object in messages becomes one item, with a missing title or content read as an empty
 * string.
 */
package mobi.zendanix.sdk.game.object.parser;

import mobi.zendanix.sdk.game.object.MessageCenterResult;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * message_center 返回: {"result", "message", "messages": [{"title", "content"}]}
 */
public class MessageCenterResultParser implements ResponseParser<MessageCenterResult> {

	@Override
	public MessageCenterResult getResponse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		MessageCenterResult result = new MessageCenterResult();
		result.setResult(json.optInt("result"));
		result.setMessage(json.optString("message"));
		JSONArray items = json.optJSONArray("messages");
		// Because of the null check in the loop condition, a missing messages array gives an empty
		// list.
		for (int i = 0; items != null && i < items.length(); i++) {
			// getJSONObject throws when an entry is not an object, which fails the whole parse.
			JSONObject item = items.getJSONObject(i);
			result.getMessages().add(new MessageCenterResult.MessageResultItem(
					item.optString("title"), item.optString("content")));
		}
		return result;
	}
}
