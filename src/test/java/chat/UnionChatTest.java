/*
 * Robolectric tests of the alliance chat bridge in Basketball, against a server that
 * GameHost.startServer brings up. ShadowBasketball replaces the game's native callbacks so each
 * appends a line to calls, which tests compare with expected strings. setUp clears cached
 * singletons and static chat state, starts the activity and calls qplusInit; each test then calls
 * Basketball's static bridge methods, drains the main looper with idle, and checks toasts, button
 * state, nicknames held by the server and the recorded calls. A second API instance for user s17
 * acts as another member of room 7.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gotye.Gotye;
import com.gotye.GotyeAPI;
import com.gotye.GotyeUserListener;
import com.gotye.bean.GotyeRoom;
import com.gotye.bean.GotyeTextMessage;
import com.gotye.bean.GotyeUser;
import com.gotye.sdk.GotyeSDK;
import com.gotye.utils.TimeUtil;
import com.velvoto.game.basketball.Basketball;
import com.velvoto.game.basketball.BasketballSm;
import com.velvoto.game.basketball.lib.R;
import com.velvoto.game.qplus.App;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The alliance chat, from the game's bridge calls, against the chat service stand-in. */
@RunWith(SdkTestRunner.class)
@Config(shadows = UnionChatTest.ShadowBasketball.class)
public class UnionChatTest {

	/** Records the calls the game's native side gets. */
	@Implements(value = Basketball.class, isInAndroidSdk = false)
	public static class ShadowBasketball extends ShadowActivity {
		/**
		 * Static so the static shadow methods can reach it; setUp clears it because it outlives
		 * each test.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void unionChatCallback(String name, String time, String text) {
			calls.add("chat " + name + "|" + time + "|" + text);
		}

		@Implementation
		protected static void unionChatHistoryCallback(String name, String time, String text, int size) {
			calls.add("history " + name + "|" + time + "|" + text + "|" + size);
		}

		@Implementation
		protected static void leaveUnionChatRoom() {
			calls.add("leave");
		}
	}

	/**
	 * Matches a timestamp of a four-digit year and two-digit fields, joined by slashes, a space
	 * and colons.
	 */
	private static final String TIME = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";

	private ActivityController<BasketballSm> game;

	@Before
	public void setUp() throws Exception {
		GameHost.startServer();
		// Clearing these statics forces fresh chat singletons and a new chat button, so no state
		// leaks from one test into the next.
		GameHost.clearStatic(Gotye.class, "instance");
		GameHost.clearStatic(GotyeSDK.class, "instance");
		GameHost.clearStatic(App.class, "mGotyeAPI");
		GameHost.clearStatic(Basketball.class, "mGotyeBtn");
		GameHost.clearStatic(Basketball.class, "mUnionChatRoom");
		// gotyeChangeName is set to the empty string through reflection rather than cleared with
		// the other fields.
		Field pending = Basketball.class.getDeclaredField("gotyeChangeName");
		pending.setAccessible(true);
		pending.set(null, "");
		ShadowBasketball.calls.clear();
		game = Robolectric.buildActivity(BasketballSm.class).setup();
		GameHost.settle();
		// Logs the game user in; the tests expect user name "s142", the server id followed by the
		// numeric id, and a nickname of the server id followed by the given name.
		Basketball.qplusInit("s1", "Bob", "Server", 42, 3);
		idle();
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	@Test
	public void qplusInitAddsChatButtonThatOpensOnTapAndMovesOnDrag() {
		Button button = Basketball.mGotyeBtn;
		assertTrue(GameHost.find(game.get().getWindow().getDecorView(), Button.class).contains(button));
		// The button is 40 dp wide, converted with the system density and truncated.
		assertEquals((int) (Resources.getSystem().getDisplayMetrics().density * 40), button.getLayoutParams().width);
		assertEquals(R.drawable.gotye_btn, shadowOf(button.getBackground()).getCreatedFromResId());
		assertTrue(App.mGotyeAPI.isOnline());

		// Dragging to x 100000 goes far past the screen edge; the test expects the left margin
		// clamped to the screen width minus the button width and a top margin of 50, the vertical
		// distance moved.
		touch(button, MotionEvent.ACTION_DOWN, 100, 100);
		touch(button, MotionEvent.ACTION_MOVE, 100000, 150);
		touch(button, MotionEvent.ACTION_UP, 100000, 150);
		LinearLayout.LayoutParams moved = (LinearLayout.LayoutParams) button.getLayoutParams();
		int screenWidth = game.get().getResources().getDisplayMetrics().widthPixels;
		assertEquals(screenWidth - button.getWidth(), moved.leftMargin);
		assertEquals(50, moved.topMargin);
		// A drag must not open the chat, so the chat SDK's user name stays null.
		assertNull("a drag opens nothing", GotyeSDK.getInstance().userName);

		touch(button, MotionEvent.ACTION_DOWN, 100, 100);
		// A one-pixel move still counts as a tap, which opens the chat with the logged-in user's
		// ids.
		touch(button, MotionEvent.ACTION_UP, 101, 101);
		assertEquals("s142", GotyeSDK.getInstance().userName);
		assertEquals("s1Bob", GotyeSDK.getInstance().nickName);
	}

	@Test
	public void qplusInitAgainKeepsTheChatButtonOnScreen() {
		Button button = Basketball.mGotyeBtn;
		Basketball.qplusInit("s1", "Bob", "Server", 42, 3);
		idle();
		// A second qplusInit reuses the same button instead of adding another.
		assertSame(button, Basketball.mGotyeBtn);
		assertTrue(GameHost.find(game.get().getWindow().getDecorView(), Button.class).contains(button));
		assertTrue(App.mGotyeAPI.isOnline());
	}

	@Test
	public void enterUnionRoomSavesNicknameAndSendsHistoryNewestFirst() {
		GotyeAPI ann = ann();
		// Both messages are sent before entering the room, so they come back as history.
		say(ann, "one");
		say(ann, "two");

		Basketball.enterUnionRoom(7, "Bob");
		idle();

		assertEquals("s1Bob", nickName(ann, "s142"));
		assertTrue(ShadowToast.showedToast("进入联盟聊天室成功"));
		assertEquals(View.INVISIBLE, Basketball.mGotyeBtn.getVisibility());
		// History reaches the game newest first, each entry carrying the total count 2.
		assertEquals(2, ShadowBasketball.calls.size());
		assertTrue(ShadowBasketball.calls.get(0).matches("history Ann\\|" + TIME + "\\|two\\|2"));
		assertTrue(ShadowBasketball.calls.get(1).matches("history Ann\\|" + TIME + "\\|one\\|2"));
	}

	@Test
	public void enterUnionRoomWhenOfflineLogsInFirstAndSendsEmptyHistory() {
		App.mGotyeAPI.logout();
		idle();

		Basketball.enterUnionRoom(8, "Bob");
		idle();

		assertTrue(App.mGotyeAPI.isOnline());
		assertTrue(ShadowToast.showedToast("进入联盟聊天室成功"));
		// Even with no history the game receives one entry made of zeros.
		assertEquals(Arrays.asList("history 0|0|0|0"), ShadowBasketball.calls);
	}

	@Test
	public void unionSendMessageReachesGameAndSoDoesAnotherUsersMessage() {
		Basketball.enterUnionRoom(7, "Bob");
		idle();
		GotyeAPI ann = ann();

		Basketball.unionSendMessage("hello");
		idle();
		say(ann, "hi Bob");
		idle();

		// The first call comes from entering the room; then the sent message echoes back under the
		// user's own name, followed by the other member's message.
		assertEquals(3, ShadowBasketball.calls.size());
		assertTrue(ShadowBasketball.calls.get(1).matches("chat Bob\\|" + TIME + "\\|hello"));
		assertTrue(ShadowBasketball.calls.get(2).matches("chat Ann\\|" + TIME + "\\|hi Bob"));
	}

	@Test
	public void leaveUnionRoomTellsGameAndShowsButtonAgainAsAFailureDoes() {
		Basketball.enterUnionRoom(7, "Bob");
		idle();
		// Clearing here leaves only the calls caused by leaving.
		ShadowBasketball.calls.clear();

		Basketball.leaveUnionRoom();
		idle();
		assertTrue(ShadowToast.showedToast("退出联盟聊天室成功"));
		assertEquals(Arrays.asList("leave"), ShadowBasketball.calls);
		assertEquals(View.VISIBLE, Basketball.mGotyeBtn.getVisibility());

		Basketball.enterUnionRoom(7, "Bob");
		idle();
		// Going offline inside the room makes the next send fail, which the test expects to behave
		// like leaving: a failure toast, one "leave" call and the button visible again.
		App.mGotyeAPI.logout();
		idle();
		ShadowBasketball.calls.clear();
		Basketball.unionSendMessage("lost");
		idle();
		assertTrue(ShadowToast.showedToast("发送消息失败"));
		assertEquals(Arrays.asList("leave"), ShadowBasketball.calls);
		assertEquals(View.VISIBLE, Basketball.mGotyeBtn.getVisibility());
	}

	@Test
	public void gotyeChangeNicknameModifiesNowOnlineAndAfterLoginOffline() {
		GotyeAPI ann = ann();
		// While online the new nickname reaches the server at once, prefixed with the server id.
		Basketball.gotyeChangeNickname("Rex");
		idle();
		assertEquals("s1Rex", nickName(ann, "s142"));

		App.mGotyeAPI.logout();
		idle();
		// Offline, the change waits for the login this call starts; the test expects the first
		// lookup to return the old name and a later one the new name.
		Basketball.gotyeChangeNickname("Max");
		assertEquals("not before login", "s1Rex", nickName(ann, "s142"));
		assertTrue(App.mGotyeAPI.isOnline());
		assertEquals("s1Max", nickName(ann, "s142"));
	}

	@Test
	public void destroyingTheGameLogsOutAndRemovesListeners() {
		GotyeAPI bob = App.mGotyeAPI;
		// Destroying the activity should log the user out and detach listeners, so a later
		// enterUnionRoom neither logs in again nor reaches the game.
		game.destroy();
		idle();
		assertFalse(bob.isOnline());

		Basketball.enterUnionRoom(7, "Bob");
		idle();
		assertFalse("no listener logs in again", bob.isOnline());
		assertTrue(ShadowBasketball.calls.isEmpty());
	}

	/** Another user, s17 "Ann", online in room 7. */
	private static GotyeAPI ann() {
		// User s17 logs in with nickname "s1Ann" and joins room 7, giving the tests a second room
		// member.
		GotyeAPI ann = Gotye.getInstance().makeGotyeAPIForUser("s17");
		ann.login();
		GotyeUser user = new GotyeUser("s17");
		user.setNickName("s1Ann");
		ann.modifyUserInfo(user, null);
		ann.enterRoom(new GotyeRoom(7));
		return ann;
	}

	private static void say(GotyeAPI api, String text) {
		// Sends text to room 7 as user s17, stamped with the current time.
		api.sendMessageToTarget(new GotyeTextMessage(text, TimeUtil.getCurrentTime(), new GotyeRoom(7), new GotyeUser("s17")));
	}

	/** The nickname the service gives api for that user. */
	private static String nickName(GotyeAPI api, String userName) {
		// A one-element array lets the lambda store the result; the proxy returns null for every
		// listener method and reads only the third argument of onGetUser.
		String[] nick = new String[1];
		GotyeUserListener listener = (GotyeUserListener) Proxy.newProxyInstance(GotyeUserListener.class.getClassLoader(),
				new Class<?>[] { GotyeUserListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onGetUser")) {
						nick[0] = ((GotyeUser) args[2]).getNickName();
					}
					return null;
				});
		api.addUserListener(listener);
		api.getUserInfo(new GotyeUser(userName));
		// Running the looper delivers the lookup reply before nick[0] is read.
		idle();
		return nick[0];
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime, with no meta keys pressed.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted bridge work and callbacks finish
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
