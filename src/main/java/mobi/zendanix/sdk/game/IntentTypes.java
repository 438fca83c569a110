/*
 * Plain string constants with no behaviour; receivers match them by value, so changing a value
 * changes what they must compare against.
 */
package mobi.zendanix.sdk.game;

/**
 * SMContainerActivity 要显示的页面类型（Intent的String extra）
 */
public class IntentTypes {
	public static final String TYPE_USER_CENTER = "user_center";
	public static final String TYPE_ACCOUNT_SECURITY = "account_security";
	public static final String TYPE_CLIENT_CENTER = "client_center";
	public static final String TYPE_CONSUME_RECORD = "consume_record";
	public static final String TYPE_MESSAGE_CENTER = "message_center";
	public static final String TYPE_GAME_FORUM = "game_forum";
	public static final String TYPE_GAME_AREA = "game_area";
}
