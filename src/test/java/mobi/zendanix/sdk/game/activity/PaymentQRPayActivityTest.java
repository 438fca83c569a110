/*
 * Tests the QR pay scanner by starting PaymentQRPayActivity with the extras PaymentActivity would
 * pass. It fires the preview surface's callbacks so the camera opens, then feeds the camera one
 * synthetic NV21 frame that holds a QR code. A code holding the local server's /qrpay address
 * makes the scanner post the order there, and the server's paid flag decides between the success
 * and failure toasts. PayHandle.nativePayFinish is shadowed to record what the game hears, and
 * CameraManager's static is cleared before each test so no camera state carries over.
 */
package mobi.zendanix.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvoto.game.basketball.BasketballSm;
import com.velvoto.game.basketball.PayHandle;
import com.velvoto.game.basketball.msg.PayMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The QR pay scanner: camera frames with a QR code, the order posted to the address it holds. */
@RunWith(SdkTestRunner.class)
@Config(shadows = PaymentQRPayActivityTest.ShadowPayHandle.class)
public class PaymentQRPayActivityTest {

	/** Records what the game's native side hears about payments. */
	@Implements(value = PayHandle.class, isInAndroidSdk = false)
	public static class ShadowPayHandle {
		/**
		 * Entries are "<state>:<orderNo>", compared as a list such as [2:CP9001].
		 */
		static final List<String> finished = new ArrayList<String>();

		@Implementation
		protected static void nativePayFinish(int state, String orderNo) {
			finished.add(state + ":" + orderNo);
		}
	}

	/** The extras PaymentActivity gives the scanner. */
	private static final Object[] EXTRAS = { "device_id", "dev77", "payway", "qrpay", "packet_id", 7,
			"game_id", 1, "game_server_id", 1, "cp_order_id", "CP9001", "user_id", "10001",
			"total_fee", 30, "ratio", 10, "coin_name", "美刀" };

	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		server = GameHost.startServer();
		// CameraManager keeps its instance in a static field, so it is cleared before the scanner
		// of this test starts.
		GameHost.clearStatic(CameraManager.class, "cameraManager");
		ShadowPayHandle.finished.clear();
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	/** The game asks to pay order CP9001, so the SDK holds the game's payment listener. */
	private void payFromGame() {
		BasketballSm game = GameHost.launchLoggedIn("qrbuyer", "secret1");
		// startPay hands the game's payment listener to the SDK, which is how the scanner's
		// outcome reaches nativePayFinish; the unpaid test skips this and only creates the SDK.
		game.startPay(new PayMessage(2, 1, "CP9001", null));
	}

	/** Opens the scanner and lets the camera show it one frame holding a QR code with that text. */
	private PaymentQRPayActivity scan(String text) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentQRPayActivity.class);
		// EXTRAS alternates name and value; Integer values go in as int extras and the rest as
		// strings, so each keeps its type in the intent.
		for (int i = 0; i < EXTRAS.length; i += 2) {
			if (EXTRAS[i + 1] instanceof Integer) {
				intent.putExtra((String) EXTRAS[i], (Integer) EXTRAS[i + 1]);
			} else {
				intent.putExtra((String) EXTRAS[i], (String) EXTRAS[i + 1]);
			}
		}
		PaymentQRPayActivity scanner = Robolectric.buildActivity(PaymentQRPayActivity.class, intent)
				.setup().get();
		SurfaceView surface = GameHost.find(scanner.getWindow().getDecorView(), SurfaceView.class).get(0);
		// The holder's callbacks are fired by hand to simulate surface creation; afterwards
		// CameraManager holds the camera read below.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		// The frame is built at the camera's own preview size, so its byte length and layout match
		// the configured preview.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reset so toasts from the setup steps cannot satisfy the waits that follow.
		ShadowToast.reset();
		shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
		return scanner;
	}

	/** An NV21 frame: white, with the QR code black in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code is rendered at 240 x 240, so the preview must be at least that large in each
		// direction or left and top go negative.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		// NV21 is a full-size luma plane followed by interleaved chroma at a quarter of the
		// pixels, so the buffer is width*height*3/2 bytes, e.g. 640 x 480 gives 460800.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Luma 255 makes the whole picture white.
		Arrays.fill(nv21, 0, width * height, (byte) 255);
		// Chroma 128 is neutral, so the frame carries no colour.
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Only the luma plane is written; each set module becomes a black pixel at its
					// offset inside the centred square.
					nv21[(top + y) * width + left + x] = 0;
				}
			}
		}
		return nv21;
	}

	private void waitForToast(String text) {
		// Settling after the toast lets work queued behind it run before the caller asserts.
		GameHost.waitUntil(text, () -> ShadowToast.showedToast(text));
		GameHost.settle();
	}

	@Test
	public void paidQrPostsTheOrderAndFinishesThePayment() throws Exception {
		payFromGame();
		server.paid = true;

		// The QR text is the local server's own /qrpay address, so the scanner posts the order to
		// it.
		PaymentQRPayActivity scanner = scan(server.origin() + "/qrpay");
		waitForToast("支付信息提交成功，请在电脑上完成支付流程！");

		assertEquals(1, server.orders.size());
		JSONObject order = server.orders.get(0);
		// Every extra the scanner was started with must reach the order unchanged; values are
		// compared as strings because the extras mix ints and strings.
		for (int i = 0; i < EXTRAS.length; i += 2) {
			assertEquals((String) EXTRAS[i], String.valueOf(EXTRAS[i + 1]), order.get((String) EXTRAS[i]).toString());
		}
		assertEquals("已支付", order.getString("status"));
		assertTrue(scanner.isFinishing());
		// A paid QR order reaches the game once, with state 2 and the game's order number.
		assertEquals(Arrays.asList("2:CP9001"), ShadowPayHandle.finished);
	}

	@Test
	public void unpaidQrToastsTheFailure() throws Exception {
		// Only the SDK is created, with no game listener, so this test checks the toast and the
		// order status, not nativePayFinish.
		GameSDK.getInstance(RuntimeEnvironment.getApplication());

		PaymentQRPayActivity scanner = scan(server.origin() + "/qrpay");
		waitForToast("支付失败：订单未支付");

		assertEquals("未支付", server.orders.get(0).getString("status"));
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void nonUrlQrIsADecodeErrorAndBackCancels() throws Exception {
		payFromGame();

		// Text that is not an address counts as a decode error: nothing is posted and the scanner
		// stays open.
		PaymentQRPayActivity scanner = scan("CP9001-30");
		waitForToast("二维码解码错误，请退出再试！");

		assertTrue(server.orders.isEmpty());
		assertFalse(scanner.isFinishing());

		// Backing out is what cancels: state 4 reaches the game and the scanner finishes.
		scanner.onBackPressed();
		assertTrue(scanner.isFinishing());
		assertEquals(Arrays.asList("4:CP9001"), ShadowPayHandle.finished);
	}
}
