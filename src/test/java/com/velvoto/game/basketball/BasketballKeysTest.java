/*
 * Exercises BasketballSm after launch: the delayed network toast, the back and volume keys, device
 * queries, logout followed by a second login, and the share flow. setUp resets static fields by
 * reflection so values from an earlier test do not carry over. press() sends a key-down and then
 * idles the main looper, so posted work has run before the assertions. The share test installs a
 * Basketball shadow that records the codes passed to shareResult, then follows the answer intent
 * into WXEntryActivity.
 */
package com.velvoto.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.velvoto.game.lqgd.tsi.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** Start, keys, device queries, logout and the WeChat share on a launched BasketballSm. */
@RunWith(SdkTestRunner.class)
public class BasketballKeysTest {

	/** Records the share results handed to the native game. */
	@Implements(value = Basketball.class, isInAndroidSdk = false)
	public static class ShadowBasketball extends ShadowActivity {
		/**
		 * Static so the static shadow method can add to it. It is cleared at the start of the test
		 * that reads it.
		 */
		static final List<Integer> results = new ArrayList<Integer>();

		@Implementation
		protected static void shareResult(int result) {
			results.add(result);
		}
	}

	private BasketballSm game;

	@Before
	public void setUp() throws Exception {
		GameHost.startServer();
		// Reflection reaches the private statics: mUserId starts empty, and Utils' count and
		// sLastDate start at zero.
		setStatic(BasketballSm.class, "mUserId", "");
		setStatic(Utils.class, "count", 0);
		setStatic(Utils.class, "sLastDate", new Date(0));
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private boolean press(int keyCode) {
		boolean handled = game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}

	@Test
	public void startShowsTheNetworkToastThreeSecondsLaterAndReadsTheChannel() {
		long start = System.currentTimeMillis();
		game = GameHost.launch();
		GameHost.waitUntil("network toast", () -> ShadowToast.showedToast("正在使用2G/3G网络"));
		// Measured from before launch, the toast appears no sooner than three seconds.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals("LQ200_200", Basketball.getChannelCode());
	}

	@Test
	public void withoutAMobileRadioAndWithWifiOffTheNetworkToastSaysNone() {
		game = GameHost.launch();
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Cancels the scheduled run and calls run() directly on this thread, so the check sees the
		// removed mobile network without waiting.
		game.task.cancel();
		game.task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("未检测到网络连接"));
	}

	@Test
	public void lockedBackShowsTheMessageAndExitConfirmRemovesTheOverlayAndEndsTheGame() {
		game = GameHost.launch();
		// Mode 0 consumes back and shows the given message instead of exiting.
		Basketball.setBackKeyDown(0, "比赛中不能退出");
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowToast.showedToast("比赛中不能退出"));
		assertTrue(!game.isFinishing());

		Basketball.showWebView("http://127.0.0.1:9/a.html", 1, 0, 0, 100, 100);
		// Mode 1 asks for confirmation. The overlay is still the top child while the dialog is up,
		// and confirming removes every tagged overlay before the game finishes.
		Basketball.setBackKeyDown(1, "");
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(exit).getTitle());
		assertEquals("ll", game.mFramelayout.getChildAt(game.mFramelayout.getChildCount() - 1).getTag());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < game.mFramelayout.getChildCount(); i++) {
			assertTrue(!"ll".equals(game.mFramelayout.getChildAt(i).getTag()));
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicVolume() {
		game = GameHost.launch();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Each key press moves the music stream by one step: 5 up to 6, then down twice to 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		press(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(KeyEvent.KEYCODE_VOLUME_DOWN);
		press(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void deviceIdIsTheSdkUserAfterLoginAndMacAddressIsTheWifis() {
		game = GameHost.launch();
		// The id is empty before a login. After logging in as "Baller" it is "sm_" plus the
		// server's user id, which is looked up under the lower-case name "baller".
		assertEquals("", Basketball.getDeviceId_2());
		game = GameHost.launchLoggedIn("Baller", "123456");
		assertEquals("sm_" + GameHost.server.accounts.get("baller").userId, Basketball.getDeviceId_2());

		// The MAC address comes from the Wi-Fi manager's connection info.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("0a:1b:2c:3d:4e:5f", Basketball.getMacAddress());
	}

	@Test
	public void logoutRunsTheSdkLoginAgainAndAnotherUserPlaysOn() {
		game = GameHost.launchLoggedIn("baller", "123456");
		Basketball.logout();
		GameHost.settle();
		// Clears recorded toasts so the success toast checked below can only come from the second
		// login.
		ShadowToast.reset();
		GameHost.logIn("dunker", "654321");
		assertTrue(ShadowToast.showedToast("登录成功"));
		// After the second login, exactly one game surface remains in the frame layout.
		assertEquals(1, GameHost.find(game.mFramelayout, game.mGLSurfaceView.getClass()).size());
		assertEquals("sm_" + GameHost.server.accounts.get("dunker").userId, Basketball.getDeviceId_2());
	}

	@Test
	@Config(shadows = ShadowBasketball.class)
	public void share2WeiXinAnswersToWXEntryActivity() {
		game = GameHost.launch();
		ShadowBasketball.results.clear();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Confirming the dialog leads to a finished WXEntryActivity and the success toast.
		// Dismissing with the negative button gives the failure toast. The shadow records 0 and
		// then -2 for the two shares.
		Basketball.share2WeiXin("我投进了三分球", "1");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到朋友圈", shadowOf(share).getTitle());
		assertEquals("我投进了三分球", shadowOf(share).getMessage());
		share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(followWeChatAnswer().isFinishing());
		assertTrue(ShadowToast.showedToast("分享成功"));

		Basketball.share2WeiXin("再来一局", "0");
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		followWeChatAnswer();
		assertTrue(ShadowToast.showedToast("分享失败"));
		assertEquals("[0, -2]", ShadowBasketball.results.toString());
	}

	/** WeChat answers at <app package>.wxapi.WXEntryActivity: the manifest's alias of WXEntryActivity. */
	private static WXEntryActivity followWeChatAnswer() {
		// The answer intent names the alias class. The package manager resolves it to
		// WXEntryActivity, which is then built from that same intent and left to settle.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.velvoto.game.lqgd.sm.wxapi.WXEntryActivity", answer.getComponent().getClassName());
		ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo;
		assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		GameHost.settle();
		return activity;
	}
}
