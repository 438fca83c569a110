/*
 * Exercises the float box the SDK puts on the game's window, with its drag and tap handling and
 * its popup menu. It also covers the pay, user centre and message items and the pages those open.
 * The box and menu live on WindowManager windows rather than in an activity, so onWindows searches
 * every root the shadow window manager holds; pages they open are SMContainerActivity instances
 * picked up with follow. setUp starts a local SdkServer and logs player1 in, so every test runs as
 * that account and reads results from the server's records. tapMenu shows the box only when no
 * FloatButton is on a window yet, so tests can call it repeatedly.
 */
package mobi.zendanix.sdk.game.floatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameHost.find;
import static testsupport.GameHost.follow;
import static testsupport.GameHost.settle;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvoto.game.basketball.Basketball;
import com.velvoto.game.basketball.BasketballSm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.SMContainerActivity;
import mobi.zendanix.sdk.game.activity.view.BindMailView;
import mobi.zendanix.sdk.game.activity.view.ModifyPasswordView;
import mobi.zendanix.sdk.game.activity.view.MyProblemListItem;
import mobi.zendanix.sdk.game.activity.view.ServiceCenterView;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.game.floatbox.button.FloatButton;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuCenter;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuMessages;
import mobi.zendanix.sdk.game.floatbox.button.FloatMenuPay;
import mobi.zendanix.sdk.game.floatbox.listener.GameSDKFloatPaymentListener;
import mobi.zendanix.sdk.game.floatbox.view.AccountSecurityView;
import mobi.zendanix.sdk.game.floatbox.view.ClientCenterView;
import mobi.zendanix.sdk.game.floatbox.view.FloatBoxMenuView;
import mobi.zendanix.sdk.game.floatbox.view.NormalWebView;
import mobi.zendanix.sdk.game.floatbox.view.UserCenterMenuItem;
import mobi.zendanix.sdk.game.floatbox.view.UserMessageCenterView;
import mobi.zendanix.sdk.game.floatbox.view.UserRecordsView;
import mobi.zendanix.sdk.game.activity.view.MessageListItemView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** Float box, its menu, the user centre pages and the message centre, on a logged-in game. */
@RunWith(SdkTestRunner.class)
public class FloatBoxTest {

	private SdkServer server;
	/**
	 * The launched game; its window manager holds the float box windows, and its application gives
	 * the latest popup.
	 */
	private BasketballSm game;

	@Before
	public void setUp() throws Exception {
		server = GameHost.startServer();
		game = GameHost.launchLoggedIn("player1", "secret11");
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	/** The views of that type on the window manager's windows (float box, popup menu). */
	private <T extends View> List<T> onWindows(Class<T> type) {
		// Shadow.extract gives the Robolectric shadow of the game's window manager, whose getViews
		// lists each root added as a window.
		ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
		List<T> found = new ArrayList<T>();
		for (View root : wm.getViews()) {
			found.addAll(find(root, type));
		}
		return found;
	}

	/** Shows the float box on the game (once), taps it and taps that menu button. */
	private void tapMenu(Class<? extends View> button) {
		// The box is shown only when no FloatButton is on a window yet, so repeated calls in one
		// test reuse the box already shown.
		if (onWindows(FloatButton.class).isEmpty()) {
			Basketball.userCenter();
		}
		// The first tap opens the menu popup; the menu button is then searched on the windows,
		// where the popup now is.
		onWindows(FloatButton.class).get(0).performClick();
		settle();
		onWindows(button).get(0).performClick();
		settle();
	}

	private static <T extends View> T only(Activity activity, Class<T> type) {
		List<T> views = find(activity.getWindow().getDecorView(), type);
		// Fails with the type's simple name when the activity holds none or more than one view of
		// that type.
		assertEquals(type.getSimpleName(), 1, views.size());
		return views.get(0);
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : find(root, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	@Test
	public void floatBoxOnGameWindowOpensMenuPaysAndIsRemoved() {
		final int[] payClicks = new int[1];
		// An array lets the anonymous listener count clicks, since the locals it captures must be
		// effectively final.
		GameSDK.getInstance().setGameSDKFloatPaymentListener(new GameSDKFloatPaymentListener() {
			@Override
			public void onFloatPaymentClicked() {
				payClicks[0]++;
			}
		});
		// removing a box that was never shown does nothing
		GameHost.clearStatic(GameSDK.class, "box");
		GameSDK.removeFloatBox();
		// Shows the box on the game; only the button is on a window until the first tap opens the
		// menu.
		Basketball.userCenter();
		settle();
		List<FloatButton> buttons = onWindows(FloatButton.class);
		assertEquals(1, buttons.size());
		assertTrue(buttons.get(0).isAttachedToWindow());
		assertTrue(onWindows(FloatBoxMenuView.class).isEmpty());

		buttons.get(0).performClick();
		settle();
		List<FloatBoxMenuView> menus = onWindows(FloatBoxMenuView.class);
		assertEquals(1, menus.size());
		assertTrue(menus.get(0).isShown());
		find(menus.get(0), FloatMenuPay.class).get(0).performClick();
		// The pay item calls the game's float payment listener once per tap.
		assertEquals(1, payClicks[0]);

		// Removal detaches the button from its window; the third call below checks that a second
		// removal does not throw.
		GameSDK.removeFloatBox();
		settle();
		assertFalse(buttons.get(0).isAttachedToWindow());
		assertTrue(onWindows(FloatButton.class).isEmpty());
		GameSDK.removeFloatBox();
	}

	/** A touch on the float button at that screen point, the finger staying inside the button. */
	private static void touch(View button, int action, float rawX, float rawY) {
		// obtain sets both raw and local coordinates to rawX, rawY; offsetLocation shifts only the
		// local ones to 10, 10, so the view sees a touch inside itself while getRawX and getRawY
		// keep the screen point.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		event.offsetLocation(10 - rawX, 10 - rawY);
		button.dispatchTouchEvent(event);
		settle();
	}

	@Test
	public void draggedFloatButtonFollowsTheFingerAndOpensNoMenuButATapDoes() {
		Basketball.userCenter();
		settle();
		FloatButton button = onWindows(FloatButton.class).get(0);
		// Down at 20, 20, then move and up at 200, 300: a drag, which must move the box and open
		// no menu.
		touch(button, MotionEvent.ACTION_DOWN, 20, 20);
		touch(button, MotionEvent.ACTION_MOVE, 200, 300);
		touch(button, MotionEvent.ACTION_UP, 200, 300);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getRootView().getLayoutParams();
		// The box is centred on the finger: x is 200 minus half the measured width, e.g. 200 - 40
		// = 160 for an 80 px button.
		assertEquals(200 - button.getMeasuredWidth() / 2, params.x);
		assertEquals(300 - button.getMeasuredHeight() / 2, params.y);
		assertTrue(onWindows(FloatBoxMenuView.class).isEmpty());

		// in the lower half of the screen the menu opens at the button, the first time and again
		int[] location = new int[2];
		// Read after the drag, so the menu's expected position is the button's new screen
		// location.
		button.getLocationOnScreen(location);
		// Runs twice because the second opening must land at the same point as the first.
		for (int i = 0; i < 2; i++) {
			touch(button, MotionEvent.ACTION_DOWN, 200, 300);
			touch(button, MotionEvent.ACTION_UP, 200, 300);
			List<FloatBoxMenuView> menus = onWindows(FloatBoxMenuView.class);
			assertEquals(1, menus.size());
			WindowManager.LayoutParams menuParams = (WindowManager.LayoutParams) menus.get(0).getRootView().getLayoutParams();
			// The menu's window is placed at the button's top-left screen point.
			assertEquals(location[0] + "," + location[1], menuParams.x + "," + menuParams.y);
			// Dismissed between rounds so each round starts with no menu on the windows.
			shadowOf(game.getApplication()).getLatestPopupWindow().dismiss();
			settle();
		}
	}

	@Test
	public void userCentreShowsAccountAndOpensItsPages() {
		tapMenu(FloatMenuCenter.class);
		SMContainerActivity centre = follow(SMContainerActivity.class);
		assertTrue(texts(centre.getWindow().getDecorView()).contains("player1"));

		List<UserCenterMenuItem> rows = find(centre.getWindow().getDecorView(), UserCenterMenuItem.class);
		// The expected page for each user centre row, in order; the last two rows both open
		// NormalWebView, told apart by title and URL.
		List<Class<? extends View>> pages = Arrays.<Class<? extends View>>asList(UserRecordsView.class,
				AccountSecurityView.class, ClientCenterView.class, UserMessageCenterView.class,
				NormalWebView.class, NormalWebView.class);
		// Fails if a row is added or removed without updating the expected pages.
		assertEquals(pages.size(), rows.size());
		List<String> webPages = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).performClick();
			SMContainerActivity page = follow(SMContainerActivity.class);
			View view = only(page, pages.get(i));
			if (view instanceof NormalWebView) {
				// For web pages, the title extra and the URL the WebView's shadow last loaded are
				// recorded together.
				webPages.add(page.getIntent().getStringExtra("intent_tittle") + " "
						+ shadowOf(((NormalWebView) view).webView).getLastLoadedUrl());
			}
		}
		assertEquals(Arrays.asList("游戏论坛 " + Constants.GAMES_BBS_URL, "关于我们 " + Constants.HOMEPAGE), webPages);
	}

	@Test
	public void clientCentreSendsEachProblemOnceAndListsIt() {
		tapMenu(FloatMenuCenter.class);
		SMContainerActivity centre = follow(SMContainerActivity.class);
		// Row 2 of the user centre is the client centre, which holds the problem form.
		find(centre.getWindow().getDecorView(), UserCenterMenuItem.class).get(2).performClick();
		ServiceCenterView form = find(only(follow(SMContainerActivity.class), ClientCenterView.class),
				ServiceCenterView.class).get(0);
		List<EditText> fields = find(form, EditText.class);
		// The same two fields are refilled for each problem, and each submit must send exactly one
		// request.
		for (String problem : Arrays.asList("充值没有到账", "进不了比赛")) {
			fields.get(0).setText(problem);
			fields.get(1).setText("QQ 10001");
			find(form, StartPayButton.class).get(0).performClick();
			settle();
		}
		assertTrue(ShadowToast.showedToast("成功"));
		assertEquals(Arrays.asList("充值没有到账", "进不了比赛"), Arrays.asList(
				server.problems.get(0).optString("problem"), server.problems.get(1).optString("problem")));
		// Exactly two problems are recorded, so no submit is sent twice.
		assertEquals(2, server.problems.size());
		ListView list = find(form, ListView.class).get(0);
		assertEquals(2, list.getAdapter().getCount());
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			listed.add(((MyProblemListItem) list.getAdapter().getView(i, null, list)).getContentTextView().getText().toString());
		}
		// The list shows the newest problem first, the reverse of submission order.
		assertEquals(Arrays.asList("进不了比赛", "充值没有到账"), listed);
	}

	/** The user centre's "帐号安全" page. */
	private SMContainerActivity accountSecurity() {
		tapMenu(FloatMenuCenter.class);
		SMContainerActivity centre = follow(SMContainerActivity.class);
		find(centre.getWindow().getDecorView(), UserCenterMenuItem.class).get(1).performClick();
		return follow(SMContainerActivity.class);
	}

	@Test
	public void accountSecurityModifiesTheLoggedInUsersPassword() {
		SMContainerActivity security = accountSecurity();
		// Item 0 of the account security page opens ModifyPasswordView inside the same activity.
		find(only(security, AccountSecurityView.class), UserCenterMenuItem.class).get(0).performClick();

		ModifyPasswordView modify = only(security, ModifyPasswordView.class);
		List<EditText> fields = find(modify, EditText.class);
		fields.get(0).setText("secret11");
		fields.get(1).setText("newpass22");
		fields.get(2).setText("newpass22");
		// The reset button is picked by its label, since the form holds more than one Button.
		for (Button button : find(modify, Button.class)) {
			if ("重置密码".equals(button.getText().toString())) {
				button.performClick();
			}
		}
		settle();
		// The server's account now holds the new password, and the request named the logged-in
		// account.
		assertEquals("newpass22", server.accounts.get("player1").password);
		assertEquals("player1", server.requestsTo("change_password").get(0).optString("login_account"));

		// built from a layout or with the context alone, the view is the logged-in user's too
		for (ModifyPasswordView view : Arrays.asList(new ModifyPasswordView(security),
				new ModifyPasswordView(security, (AttributeSet) null), new ModifyPasswordView(security, null, 0))) {
			// Each constructor must show the logged-in account, here player1, without being handed
			// it.
			assertTrue(texts(view).toString(), texts(view).toString().contains("player1"));
		}
	}

	@Test
	public void accountSecurityBindsTheMailUnderItsTitle() {
		SMContainerActivity security = accountSecurity();
		// Item 2 opens BindMailView, and the page shows 绑定邮箱 as its title.
		find(only(security, AccountSecurityView.class), UserCenterMenuItem.class).get(2).performClick();

		BindMailView bind = only(security, BindMailView.class);
		assertTrue(texts(security.getWindow().getDecorView()).contains("绑定邮箱"));
		find(bind, EditText.class).get(0).setText("player1@mail.example");
		find(bind, StartPayButton.class).get(0).performClick();
		settle();
		assertEquals("player1@mail.example", server.accounts.get("player1").email);
		// The toast repeats the address the link was sent to.
		assertTrue(ShadowToast.showedToast("链接已发送到player1@mail.example,请尽快登陆邮箱点击链接进行绑定"));
	}

	@Test
	public void messageCentreListsEachMessageOnItsOwnRow() throws Exception {
		// Two messages are queued on the server for player1 and must be listed in that order.
		server.messages.put("player1", new ArrayList<JSONObject>(Arrays.asList(
				new JSONObject().put("title", "维护通知").put("content", "今晚停服维护"),
				new JSONObject().put("title", "活动").put("content", "充值送礼"))));
		tapMenu(FloatMenuMessages.class);
		SMContainerActivity centre = follow(SMContainerActivity.class);
		ListView list = find(only(centre, UserMessageCenterView.class), ListView.class).get(0);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(Arrays.asList("维护通知", "今晚停服维护"), texts(first));
		// a recycled row shows its new message
		View second = list.getAdapter().getView(1, first, list);
		assertTrue(second instanceof MessageListItemView);
		assertEquals(Arrays.asList("活动", "充值送礼"), texts(second));
	}

	@Test
	public void messageCentreFailuresToast() throws Exception {
		// An expired session makes the server refuse the list, which the page reports with the
		// invalid-login toast.
		server.accounts.get("player1").sessionId = "expired";
		tapMenu(FloatMenuMessages.class);
		follow(SMContainerActivity.class);
		assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));

		// The route is replaced with an answer whose result is 0, which the page reports as a
		// failed list request.
		server.route("message_center", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				return new JSONObject().put("result", 0);
			}
		});
		// The box is already on a window, so tapMenu only opens the menu again.
		tapMenu(FloatMenuMessages.class);
		follow(SMContainerActivity.class);
		assertTrue(ShadowToast.showedToast("请求列表失败,网络不给力."));
	}
}
