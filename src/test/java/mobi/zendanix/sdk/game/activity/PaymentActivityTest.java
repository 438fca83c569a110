/*
 * Drives the SDK payment page the way the game reaches it, through Basketball.recharge. Each test
 * runs against a local SdkServer that GameHost starts per test. Each test checks what the server
 * recorded and what the shadowed PayHandle.nativePayFinish reported back to the game. Tests log
 * in, open the page with openPayment, then click through the Alipay or card views; answers arrive
 * asynchronously, so assertions wait with GameHost.waitUntil or settle. The shadow's list is
 * static, so setUp clears it. The last test checks that the UnionPay statics are scaled only once
 * under an xhdpi landscape configuration.
 */
package mobi.zendanix.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.mpay.global.a;
import com.velvoto.game.basketball.Basketball;
import com.velvoto.game.basketball.PayHandle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.AmountButton;
import mobi.zendanix.sdk.game.activity.view.payment.AmountButtonGroup;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaMobilePayView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The payment page, reached as the game reaches it: Basketball.recharge on a logged-in BasketballSm. */
@RunWith(SdkTestRunner.class)
@Config(shadows = PaymentActivityTest.ShadowPayHandle.class)
public class PaymentActivityTest {

	/** Records what reaches the game's native side. */
	@Implements(value = PayHandle.class, isInAndroidSdk = false)
	public static class ShadowPayHandle {
		/**
		 * Static because the shadowed method is static; each entry is "<stateCode> <orderNo>", so
		 * assertions compare the list's toString, e.g. "[2 ord-paid]".
		 */
		static final List<String> finished = new ArrayList<String>();

		/**
		 * Stands in for the game's nativePayFinish under Robolectric, so each call is recorded
		 * instead of reaching the native side.
		 */
		@Implementation
		protected static void nativePayFinish(int stateCode, String orderNo) {
			finished.add(stateCode + " " + orderNo);
		}
	}

	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server from GameHost, stopped again in tearDown.
		server = GameHost.startServer();
		// Cleared before each test so a test never sees calls recorded by an earlier one.
		ShadowPayHandle.finished.clear();
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	/** Type 1 is a 30 yuan product, so the amount is locked to 30. */
	private PaymentActivity openPayment(String orderNo) {
		// Goes through the game's entry point rather than starting PaymentActivity directly, so
		// the extras the SDK builds for the page are part of what is tested; settle runs the
		// queued work before follow looks for the started page.
		Basketball.recharge(1, orderNo, "http://game.example/pay_callback");
		GameHost.settle();
		return GameHost.follow(PaymentActivity.class);
	}

	private static View root(PaymentActivity pay) {
		// Searches start at the decor view so views anywhere in the window are found.
		return pay.getWindow().getDecorView();
	}

	private static void clickStartPay(View payView) {
		// Clicks the first StartPayButton under the given payway view, then settles so the click's
		// queued work runs before the caller asserts.
		GameHost.find(payView, StartPayButton.class).get(0).performClick();
		GameHost.settle();
	}

	@Test
	public void amountPaywayPaidReachesGameAndOrderCarriesAmountAndPayway() {
		GameHost.launchLoggedIn("payer", "secret1");
		PaymentActivity pay = openPayment("ord-paid");
		// Set after the page opens but before the click, so the order the click posts is answered
		// as paid.
		server.paid = true;

		clickStartPay(GameHost.find(root(pay), AlipayView.class).get(0));
		// The result comes back asynchronously, so the test waits for the first nativePayFinish
		// call rather than asserting right after the click.
		GameHost.waitUntil("paid", () -> !ShadowPayHandle.finished.isEmpty());

		// A paid order reaches the game once, with state 2 and the game's order number, and the
		// page finishes itself.
		assertEquals("[2 ord-paid]", ShadowPayHandle.finished.toString());
		assertTrue(pay.isFinishing());
		// The posted order carries the 30 locked by product type 1, the alipay payway, the game's
		// order id and the logged-in account.
		JSONObject order = server.orders.get(0);
		assertEquals("alipay", order.optString("payway"));
		assertEquals(30, order.optInt("total_fee"));
		assertEquals("ord-paid", order.optString("cp_order_id"));
		assertEquals("payer", order.optString("login_account"));
		assertEquals("已支付", order.optString("status"));
	}

	@Test
	public void amountGroupBuiltWithoutPaymentInfoReportsTappedAndTypedAmounts() {
		// Built directly with only a context, so no amount is locked as it is on the page.
		AmountButtonGroup group = new AmountButtonGroup(GameHost.launch());
		final List<Integer> amounts = new ArrayList<Integer>();
		group.setOnAmountChooseListener(new AmountButtonGroup.OnAmountChooseListener() {
			@Override
			public void onAmountChoose(int amount) {
				amounts.add(amount);
			}
		});
		// The tap and the typing together must report exactly [20, 20, 25]: the second preset's 20
		// arrives twice before the typed 25, so a change that adds or drops a callback breaks the
		// assertion.
		GameHost.find(group, AmountButton.class).get(1).performClick();
		GameHost.find(group, EditText.class).get(0).setText("25");
		assertEquals("[20, 20, 25]", amounts.toString());
	}

	@Test
	public void unpaidToastsAndStaysThenBackCancels() {
		GameHost.launchLoggedIn("payer", "secret1");
		PaymentActivity pay = openPayment("ord-unpaid");

		clickStartPay(GameHost.find(root(pay), AlipayView.class).get(0));
		// server.paid stays unset, so the order is unpaid; the wait needs an order to exist first
		// because the toast text embeds that order's trade_no.
		GameHost.waitUntil("unpaid answer", () -> !server.orders.isEmpty()
				&& ShadowToast.showedToast("订单" + server.orders.get(0).optString("trade_no") + "未支付，请完成支付后再试"));

		// An unpaid answer leaves the page open and tells the game nothing yet.
		assertFalse(pay.isFinishing());
		assertTrue(ShadowPayHandle.finished.isEmpty());

		// The return button reports the outcome: state 4 with the game's order number, and the
		// page finishes.
		GameHost.find(root(pay), ReturnButton.class).get(0).performClick();
		assertEquals("[4 ord-unpaid]", ShadowPayHandle.finished.toString());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void cardPaywayShowsItsViewChecksFieldsAndSendsCard() {
		GameHost.launchLoggedIn("payer", "secret1");
		PaymentActivity pay = openPayment("ord-card");
		View alipay = GameHost.find(root(pay), AlipayView.class).get(0);
		// Both payway views are in the tree from the start; the card view stays GONE until its
		// payway button is clicked.
		View card = GameHost.find(root(pay), ChinaMobilePayView.class).get(0);
		assertEquals(View.GONE, card.getVisibility());

		// The payway button is picked by its label, because the label is what tells the Buttons in
		// the tree apart.
		for (Button button : GameHost.find(root(pay), Button.class)) {
			if ("移动充值卡".equals(button.getText().toString())) {
				button.performClick();
			}
		}
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals(View.GONE, alipay.getVisibility());

		List<EditText> fields = GameHost.find(card, EditText.class);
		// Card number and password are the last two EditTexts inside the card view, so any field
		// added after them would shift these indices.
		EditText cardNumber = fields.get(fields.size() - 2);
		EditText cardPassword = fields.get(fields.size() - 1);
		cardNumber.setText("1234567890");
		// With a number but no password, the click is refused locally with a toast and no order
		// request reaches the server.
		clickStartPay(card);
		assertTrue(ShadowToast.showedToast("请输入卡密码"));
		assertTrue(server.requestsTo("order").isEmpty());

		cardPassword.setText("9876543210");
		clickStartPay(card);
		// Once both fields are filled, the order goes out with the china_mobile payway, the card
		// fields as typed and the same locked 30.
		GameHost.waitUntil("card order", () -> !server.orders.isEmpty());
		JSONObject order = server.orders.get(0);
		assertEquals("china_mobile", order.optString("payway"));
		assertEquals("1234567890", order.optString("card_no"));
		assertEquals("9876543210", order.optString("card_password"));
		assertEquals(30, order.optInt("total_fee"));
	}

	@Test
	public void notLoggedInToastsAndOpensNoPaymentPage() {
		GameHost.launch();
		// Cleared so the check below only sees activities started by the recharge call, not by the
		// launch.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		Basketball.recharge(1, "ord-nologin", "http://game.example/pay_callback");
		GameHost.settle();

		// Without a login, the recharge call toasts and starts no activity.
		assertTrue(ShadowToast.showedToast("用户未登录"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** xhdpi landscape: 2 px per dp, the screen 1280 x 720 px. */
	@Test
	@Config(qualifiers = "w640dp-h360dp-xhdpi")
	public void unionPaySizesScaledOnceShorterSideInI() throws Exception {
		// the sandbox keeps a's statics between tests: start unscaled
		Field done = a.class.getDeclaredField("L");
		done.setAccessible(true);
		done.setBoolean(null, false);
		// The first page open starts from 48 and 0, with the static cleared above.
		a.a = 48;
		a.I = 0;
		GameHost.launchLoggedIn("payer", "secret1");

		openPayment("ord-union1");
		assertEquals(96, a.a);
		assertEquals(720, a.I);
		assertEquals(1280, a.s);

		// A second open must not scale again; 96 would become 192 if scaling ran on every open.
		openPayment("ord-union2");
		assertEquals(96, a.a);
	}
}
