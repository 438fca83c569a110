/*
 * Walks the SDK's account screens as a player would: login, registration with a mail account,
 * password recovery, back on the login screen and password change. Tests reach LoginActivity by
 * launching the game and following the activity GameSDK starts. They find widgets in the window's
 * view tree with find(), keep only the shown ones, and press them by class or by visible text.
 * GameHost.settle() lets server round trips finish before toasts, server records and screen state
 * are checked.
 */
package mobi.zendanix.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameHost.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.game.basketball.BasketballSm;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.components.button.LoginReturnButton;
import mobi.zendanix.sdk.components.button.RegisterButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.FindPasswordMethods;
import mobi.zendanix.sdk.game.activity.view.GetVerifyMessageView;
import mobi.zendanix.sdk.game.activity.view.LoginProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.activity.view.ModifyPasswordView;
import mobi.zendanix.sdk.service.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The account screens, from LoginActivity as GameSDK starts it after activation. */
@RunWith(SdkTestRunner.class)
public class LoginActivityTest {

	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		server = GameHost.startServer();
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	@Test
	public void loginSignsInStartsNotificationsAndIsRememberedForTheNextStart() {
		GameHost.launchLoggedIn("player01", "secret1");

		// BasketballSm checked the verify against its login key
		assertTrue(ShadowToast.showedToast("登录成功"));
		// A successful login starts NotificationService with the account and the server's session
		// id, and the server records one play.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.meng.notification.start", service.getAction());
		assertEquals("player01", service.getStringExtra("login_account"));
		assertEquals(server.accounts.get("player01").sessionId, service.getStringExtra("sid"));
		assertEquals(1, server.plays.size());

		// A fresh LoginActivity fills its first two fields with the saved account and password.
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		List<EditText> fields = shown(next, EditText.class);
		assertEquals("player01", fields.get(0).getText().toString());
		assertEquals("secret1", fields.get(1).getText().toString());
	}

	@Test
	public void wrongPasswordAndEmptyAccountAreRefused() {
		server.addAccount("player01", "secret1");
		LoginActivity login = openLogin();

		logIn(login, "player01", "secret2");
		// built from the application context, the progress view still covers the login screen
		assertEquals(1, find(root(login), LoginProgressView.class).size());
		// After settle() the progress view is gone and the refusal toast shows. No user is set,
		// and the login screen stays open.
		GameHost.settle();
		assertTrue(find(root(login), LoginProgressView.class).isEmpty());
		assertTrue(ShadowToast.showedToast("密码错误，请重新输入"));
		assertNull(GameSDK.getInstance().getUserInfo());
		assertFalse(login.isFinishing());

		// An empty account is refused before any request is sent, so the server still has only the
		// one login.
		logIn(login, "", "secret1");
		assertTrue(ShadowToast.showedToast("请输入帐号"));
		assertEquals(1, server.requestsTo("login").size());
	}

	@Test
	public void registerWithMailAccountBindsTheMailAndLogsIn() {
		LoginActivity login = openLogin();
		// The register button finishes the login screen and starts RegisterActivity.
		shown(login, RegisterButton.class).get(0).performClick();
		assertTrue(login.isFinishing());
		RegisterActivity register = GameHost.follow(RegisterActivity.class);

		List<EditText> fields = shown(register, EditText.class);
		String generated = fields.get(0).getText().toString();
		// The account field arrives filled with "zjs" and eight digits. That value ends up as the
		// server-side password after the account is replaced by a mail address.
		assertTrue(generated, generated.matches("zjs\\d{8}"));
		fields.get(0).setText("fan@mail.example");
		click(register, "注册并登录");
		GameHost.settle();

		// Confirming the mail dialog binds the address: the account stores it, and both the
		// link-sent and login-success toasts show.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.settle();
		SdkServer.Account account = server.accounts.get("fan@mail.example");
		assertEquals(generated, account.password);
		assertEquals("fan@mail.example", account.email);
		assertTrue(ShadowToast.showedToast("链接已发送到fan@mail.example,请尽快登陆邮箱点击链接进行绑定"));
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void closingTheBindMailDialogLogsInWithoutBinding() {
		LoginActivity login = openLogin();
		shown(login, RegisterButton.class).get(0).performClick();
		RegisterActivity register = GameHost.follow(RegisterActivity.class);
		shown(register, EditText.class).get(0).setText("fan@mail.example");
		click(register, "注册并登录");
		GameHost.settle();

		// Cancelling the dialog still logs in, but no bind_email_send request reaches the server.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		GameHost.settle();
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertTrue(register.isFinishing());
		assertTrue(server.requestsTo("bind_email_send").isEmpty());
	}

	@Test
	public void registerCancelReturnsToLogin() {
		LoginActivity login = openLogin();
		shown(login, RegisterButton.class).get(0).performClick();
		RegisterActivity register = GameHost.follow(RegisterActivity.class);

		// Returning finishes the register screen, starts LoginActivity again and sends no register
		// request.
		shown(register, LoginReturnButton.class).get(0).performClick();
		assertTrue(register.isFinishing());
		GameHost.follow(LoginActivity.class);
		assertTrue(server.requestsTo("register").isEmpty());
	}

	@Test
	public void findPasswordShowsTheBoundMailAndReturnsToLogin() {
		server.addAccount("player01", "secret1").email = "p1@mail.example";
		LoginActivity login = openLogin();
		LoginView loginView = find(root(login), LoginView.class).get(0);

		click(login, "找回密码");
		// The recovery screen hides the login view, and an empty account is refused locally.
		assertEquals(View.GONE, loginView.getVisibility());
		click(login, "验证身份");
		assertTrue(ShadowToast.showedToast("账号不能为空"));

		shown(login, EditText.class).get(0).setText("player01");
		click(login, "验证身份");
		GameHost.settle();
		// The verify_account request carries the typed account, and the message view shows the
		// mail bound to that account.
		assertEquals("player01", server.requestsTo("verify_account").get(0).optString("login_account"));
		assertTrue(texts(find(root(login), GetVerifyMessageView.class).get(0)).contains("p1@mail.example"));
		// Closing the message restores the login view and removes the message view. The return
		// button does the same for the other-methods view.
		click(login, "知道了");
		assertEquals(View.VISIBLE, loginView.getVisibility());
		assertTrue(find(root(login), GetVerifyMessageView.class).isEmpty());

		click(login, "找回密码");
		click(login, "其他方式");
		assertEquals(1, find(root(login), FindPasswordMethods.class).size());
		shown(login, LoginReturnButton.class).get(0).performClick();
		assertEquals(View.VISIBLE, loginView.getVisibility());
		assertTrue(find(root(login), FindPasswordMethods.class).isEmpty());
	}

	@Test
	public void backOnLoginCancelsAndEndsTheGame() {
		BasketballSm game = GameHost.launch();
		LoginActivity login = GameHost.follow(LoginActivity.class);

		// Back on the login screen shows the exit toast and finishes both the login screen and the
		// game.
		login.onBackPressed();
		assertTrue(ShadowToast.showedToast("退出游戏"));
		assertTrue(game.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void modifyPasswordChangesItOnTheServerAndSavesIt() {
		BasketballSm game = GameHost.launchLoggedIn("player01", "secret1");
		// The returned view names the logged-in account. After a valid change, both the server and
		// the SDK's saved password hold the new one.
		ModifyPasswordView view = GameSDK.getInstance().displayModifyPasswordView(game);

		assertTrue(texts(view).toString(), texts(view).toString().contains("player01"));
		fill(view, "secret1", "secret2", "secret2");
		GameHost.settle();
		assertTrue(ShadowToast.showedToast("密码修改成功,请牢记您的新密码"));
		assertEquals("secret2", server.accounts.get("player01").password);
		assertEquals("secret2", GameSDK.getInstance().getSavedPassword());
	}

	@Test
	public void modifyPasswordChecksLengthAndMatch() {
		BasketballSm game = GameHost.launchLoggedIn("player01", "secret1");
		ModifyPasswordView view = GameSDK.getInstance().displayModifyPasswordView(game);

		// The checks run in order: old length, new length, then match, each with its own toast.
		// Five characters is too short for either password.
		fill(view, "12345", "secret2", "secret2");
		assertTrue(ShadowToast.showedToast("原密码不能少于6位"));
		fill(view, "secret1", "12345", "12345");
		assertTrue(ShadowToast.showedToast("新密码不能少于6位"));
		fill(view, "secret1", "secret2", "secret3");
		assertTrue(ShadowToast.showedToast("确认密码和新密码必须一致"));
		// Even after pending work runs, no change_password request was sent for any of the three
		// attempts.
		GameHost.settle();
		assertTrue(server.requestsTo("change_password").isEmpty());
	}

	/**
	 * Launches the game and follows the LoginActivity that GameSDK starts for it.
	 */
	private static LoginActivity openLogin() {
		GameHost.launch();
		return GameHost.follow(LoginActivity.class);
	}

	private static void logIn(LoginActivity login, String account, String password) {
		// The first two shown fields are the account and the password.
		List<EditText> fields = shown(login, EditText.class);
		fields.get(0).setText(account);
		fields.get(1).setText(password);
		shown(login, LoginButton.class).get(0).performClick();
	}

	/** Types old, new and confirm password into the view and presses its button. */
	private static void fill(View view, String... passwords) {
		// Fields are filled in the order find() returns them: old, new, then confirm.
		List<EditText> fields = find(view, EditText.class);
		for (int i = 0; i < passwords.length; i++) {
			fields.get(i).setText(passwords[i]);
		}
		clickText(view, "重置密码");
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The views of that type the user can see. */
	private static <T extends View> List<T> shown(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Widgets that are not shown, such as those under a view set to GONE, are skipped.
		for (T view : find(root(activity), type)) {
			if (view.isShown()) {
				found.add(view);
			}
		}
		return found;
	}

	private static void click(Activity activity, String text) {
		clickText(root(activity), text);
	}

	/** Clicks the shown, clickable text view that reads text. */
	private static void clickText(View root, String text) {
		for (TextView view : find(root, TextView.class)) {
			// Clicks the first match and stops. A missing text fails the test, with that text in
			// the message.
			if (view.isShown() && view.isClickable() && text.equals(view.getText().toString())) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text + " to click");
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		// Collects the text of every TextView, shown or not.
		for (TextView view : find(root, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}
}
