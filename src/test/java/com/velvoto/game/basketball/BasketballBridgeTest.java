/*
 * Drives the game's static bridge calls on a launched BasketballSm and checks what each leaves
 * behind under Robolectric. Every bridge call posts its work, so each test calls the bridge and
 * then runs idle(). It then reads the dialog, log, layout, system service or started intent that
 * the work produced. A local HttpServer from serve() answers the download and connection tests. A
 * WebViewExt shadow collects the page-change callbacks that the web view hands to native code.
 */
package com.velvoto.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import mobi.zendanix.sdk.game.object.PaymentInfo;

import org.cocos2dx.lib.WebViewExt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The game's bridge: Basketball's static calls, posted to Cocos2dxHandler, on a launched BasketballSm. */
@RunWith(SdkTestRunner.class)
public class BasketballBridgeTest {

	/** Records the game's native page-change callback. */
	@Implements(value = WebViewExt.class, isInAndroidSdk = false)
	public static class ShadowWebViewExt extends ShadowWebView {
		/**
		 * Static so the shadow's static callback can reach it. It keeps entries across calls, so
		 * the test clears it just before the callback it checks.
		 */
		static final List<String> changes = new ArrayList<String>();

		@Implementation
		protected static void nativeOnWebViewPageChange(int pageState, String extra) {
			changes.add(pageState + ":" + extra);
		}
	}

	private BasketballSm game;
	private HttpServer web;

	@Before
	public void setUp() throws Exception {
		GameHost.startServer();
		// Clears the static download flag so a test sees only its own download start and end.
		ApkDownHandle.sBeginDownload = false;
	}

	@After
	public void tearDown() {
		if (web != null) {
			web.stop(0);
		}
		GameHost.stopServer();
	}

	private static void idle() {
		// Runs the tasks that are due on the main looper, which is where the posted bridge work
		// executes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A local web server: /ok answers 200 "ok", /game.apk the bytes "APK" once the latch opens, the rest 404. */
	private String serve(CountDownLatch apkReady) throws Exception {
		// Port 0 lets the system pick a free port on the loopback address. The chosen port is read
		// back below to build the origin.
		web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		web.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/ok") ? "ok".getBytes() : "APK".getBytes();
			try {
				// Holding the /game.apk reply until the latch opens keeps a download in progress
				// while the test checks the back key. A latch made with count 0 never blocks.
				if (path.equals("/game.apk")) {
					apkReady.await();
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Only /ok and /game.apk get 200; any other path, such as /none.apk or /missing, gets
			// 404.
			exchange.sendResponseHeaders(path.equals("/ok") || path.equals("/game.apk") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		web.start();
		return "http://127.0.0.1:" + web.getAddress().getPort();
	}

	/**
	 * Returns the frame layout child tagged "ll", or null if there is none, and fails the test if
	 * more than one is present.
	 */
	private View overlay() {
		View found = null;
		for (int i = 0; i < game.mFramelayout.getChildCount(); i++) {
			if ("ll".equals(game.mFramelayout.getChildAt(i).getTag())) {
				assertTrue("one overlay", found == null);
				found = game.mFramelayout.getChildAt(i);
			}
		}
		return found;
	}

	@Test
	public void showPopoShowsTheMessage() {
		game = GameHost.launch();
		Basketball.showPopo("体力不足");
		idle();
		assertEquals("体力不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	@Config(shadows = ShadowWebViewExt.class)
	public void showWebViewPutsOneOverlayAtTheRectAndReportsCloseView() {
		game = GameHost.launch();
		// The last four arguments act as two corners. With 10, 20, 110 and 220 the view gets
		// margins 10 and 20, width 110 - 10 = 100 and height 220 - 20 = 200.
		Basketball.showWebView("http://127.0.0.1:9/a.html", 0, 10, 20, 110, 220);
		idle();
		WebViewExt first = game.mWebViewExt;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) first.getLayoutParams();
		assertEquals(first, ((LinearLayout) overlay()).getChildAt(0));
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(100, params.width);
		assertEquals(200, params.height);
		assertEquals(Gravity.TOP, params.gravity);
		assertEquals("http://127.0.0.1:9/a.html", shadowOf(first).getLastLoadedUrl());

		// A second call replaces the view instead of adding one. overlay() would fail on two
		// tagged children, and the new 300-wide view is the child checked.
		Basketball.showWebView("http://127.0.0.1:9/b.html", 1, 0, 0, 300, 400);
		idle();
		assertNotSame(first, game.mWebViewExt);
		assertEquals(game.mWebViewExt, ((LinearLayout) overlay()).getChildAt(0));
		assertEquals(300, game.mWebViewExt.getLayoutParams().width);

		// The expected record is page state 2, with the text between "?" and "@" as its extra.
		ShadowWebViewExt.changes.clear();
		assertTrue(shadowOf(game.mWebViewExt).getWebViewClient()
				.shouldOverrideUrlLoading(game.mWebViewExt, "http://h/closeView?abc@changyou.com"));
		assertEquals("[2:abc]", ShadowWebViewExt.changes.toString());

		// a view that opens links outside: a link no app opens leaves the game on the page
		shadowOf(game.getApplication()).checkActivities(true);
		WebViewExt outside = new WebViewExt(game, false, "http://127.0.0.1:9/c.html", 0, 0, 300, 400);
		assertTrue(shadowOf(outside).getWebViewClient().shouldOverrideUrlLoading(outside, "nosuchapp://open"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void cyTcLogsTheEvent() {
		game = GameHost.launch();
		Basketball.cyTc(1, "e7", "投篮", "x");
		idle();
		assertEquals("type:1,eventId:e7,eventLabel:投篮,eventMsg:x", ShadowLog.getLogsForTag("cyTc").get(0).msg);
	}

	@Test
	public void vibrateVibrates() {
		game = GameHost.launch();
		Basketball.vibrate(300);
		idle();
		assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void apkDownloadWritesTheFileThenOpensTheInstallerAndKeysGoHomeMeanwhile() throws Exception {
		game = GameHost.launch();
		CountDownLatch ready = new CountDownLatch(1);
		String origin = serve(ready);
		// Because the server holds the reply, the download has begun but not finished when the
		// back key is pressed.
		Basketball.apkDownload(origin + "/game.apk");
		idle();
		assertTrue(ApkDownHandle.sBeginDownload);
		// While downloading, back is consumed and sends the user to the home screen. It also
		// leaves a dialog whose title is the download notice.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals("正在下载中，请稍候。。。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Releasing the latch lets the reply through, and the flag drops back to false once the
		// download ends.
		ready.countDown();
		GameHost.waitUntil("download", () -> !ApkDownHandle.sBeginDownload);
		// The file is saved as basketball.apk in external storage, and the next started activity
		// is the installer intent for that same path.
		File apk = new File(Environment.getExternalStorageDirectory(), "basketball.apk");
		assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		// A 404 path also ends the download, this time with the failure toast instead of an
		// installer.
		Basketball.apkDownload(origin + "/none.apk");
		idle();
		GameHost.waitUntil("failure", () -> !ApkDownHandle.sBeginDownload);
		assertTrue(ShadowToast.showedToast("下载失败，请稍后重试"));
	}

	@Test
	public void rechargeReachesStartPayWithThePayMessage() {
		game = GameHost.launchLoggedIn("payer", "123456");
		// The pay intent carries a serialized PaymentInfo under "payment_info". The order id
		// passes through unchanged, and the amount for this item is 100.
		Basketball.recharge(4, "cp-1", "http://cb.example/pay");
		idle();
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PaymentInfo info = (PaymentInfo) pay.getSerializableExtra("payment_info");
		assertEquals("cp-1", info.getCpOrderId());
		assertEquals(100, info.getRequestAmount());
	}

	@Test
	public void setClipboardCopiesTheText() {
		game = GameHost.launch();
		Basketball.setClipboard("邀请码 8866");
		idle();
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 8866", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void delFileDeletesTheFile() throws Exception {
		game = GameHost.launch();
		File file = File.createTempFile("save", ".dat");
		Basketball.DelFile(file.getPath());
		idle();
		assertFalse(file.exists());
	}

	@Test
	public void connectTestGoesFromRunningToTheResultAndEmptyResets() throws Exception {
		game = GameHost.launch();
		String origin = serve(new CountDownLatch(0));
		// The first call only starts the check and answers "1". Later calls with the same URL give
		// "2" after a 200 reply and "3" after a 404. An empty URL answers "0" and resets, so the
		// next check answers "1" again.
		assertEquals("1", Basketball.connectTest(origin + "/ok"));
		GameHost.waitUntil("200", () -> "2".equals(Basketball.connectTest(origin + "/ok")));
		assertEquals("0", Basketball.connectTest(""));
		assertEquals("1", Basketball.connectTest(origin + "/missing"));
		GameHost.waitUntil("404", () -> "3".equals(Basketball.connectTest(origin + "/missing")));
		assertEquals("0", Basketball.connectTest(""));
	}
}
