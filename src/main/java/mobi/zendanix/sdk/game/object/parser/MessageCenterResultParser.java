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
		JSONObject jb = new JSONObject(body);
		MessageCenterResult result = new MessageCenterResult();
		result.setResult(jb.optInt("result"));
		result.setMessage(jb.optString("message"));
		JSONArray ja = jb.optJSONArray("messages");
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject item = ja.getJSONObject(i);
			result.getMessages().add(new MessageCenterResult.MessageResultItem(
					item.optString("title"), item.optString("content")));
		}
		return result;
	}
}
