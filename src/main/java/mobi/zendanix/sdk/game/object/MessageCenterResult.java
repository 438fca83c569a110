/*
 * Holder for the message center response. MessageCenterResultParser sets result and message, then
 * appends one MessageResultItem per array entry to the list that getMessages returns.
 */
package mobi.zendanix.sdk.game.object;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心返回结果
 */
public class MessageCenterResult {
	private int result;				// 1:成功
	private String message;			// 返回信息
	/**
	 * Starts empty and has no setter; items are added through the list returned by getMessages,
	 * and an answer without a messages array leaves it empty.
	 */
	private List<MessageResultItem> messages = new ArrayList<MessageResultItem>();	// 消息列表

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

	public List<MessageResultItem> getMessages() {
		return messages;
	}

	/**
	 * 单条消息
	 */
	public static class MessageResultItem {
		/**
		 * Filled from the JSON key "title".
		 */
		private String tittle;		// 标题
		private String content;		// 内容

		public MessageResultItem(String tittle, String content) {
			this.tittle = tittle;
			this.content = content;
		}

		public String getTittle() {
			return tittle;
		}

		public String getContent() {
			return content;
		}
	}
}
