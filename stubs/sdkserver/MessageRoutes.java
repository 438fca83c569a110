package sdkserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SDK server's message service (not the real one): the SdkServer's endpoints
 * message_center (every message held in server.messages for the session's user, as
 * {title, content}) and notify_message (the messages that user has not yet been notified of, as
 * {title, message}, which NotificationService reads).
 */
final class MessageRoutes {

	private MessageRoutes() {
	}

	static void install(final SdkServer server) {
		server.sessionRoute("message_center", (account, request) -> {
			JSONArray list = new JSONArray();
			for (JSONObject message : messagesOf(server, account)) {
				list.put(new JSONObject().put("title", message.optString("title"))
						.put("content", message.optString("content")));
			}
			return SdkServer.ok().put("messages", list);
		});
		final Map<String, Integer> notified = new ConcurrentHashMap<String, Integer>();
		server.sessionRoute("notify_message", (account, request) -> {
			String key = account.loginAccount.toLowerCase();
			List<JSONObject> messages = messagesOf(server, account);
			JSONArray list = new JSONArray();
			synchronized (messages) {
				int from = Math.min(notified.getOrDefault(key, 0), messages.size());
				for (JSONObject message : messages.subList(from, messages.size())) {
					list.put(new JSONObject().put("title", message.optString("title"))
							.put("message", message.optString("content")));
				}
				notified.put(key, messages.size());
			}
			return SdkServer.ok().put("messages", list);
		});
	}

	private static List<JSONObject> messagesOf(SdkServer server, SdkServer.Account account) {
		List<JSONObject> messages = server.messages.get(account.loginAccount.toLowerCase());
		return messages == null ? Collections.<JSONObject>emptyList() : messages;
	}
}
