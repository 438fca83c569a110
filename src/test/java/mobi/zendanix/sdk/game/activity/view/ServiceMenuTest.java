/*
 * Covers the service pages reached from the payment page and the user centre: problems,
 * transactions, play records, bind mail and bind phone. Tests reach each page as a player would:
 * payPage logs in and recharges product 4, and openService taps the payment view's more button.
 * menu taps the service view's more button and then a popup item by its one-based code. Each test
 * gets a fresh local SdkServer, and the assertions read its recorded requests, orders, problems,
 * plays, phone codes and accounts. Clicks that talk to the server are followed by settle so the
 * answers are applied before asserting.
 */
package mobi.zendanix.sdk.game.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameHost.find;
import static testsupport.GameHost.settle;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvoto.game.basketball.Basketball;

import java.util.List;

import mobi.zendanix.sdk.components.button.MenuButton;
import mobi.zendanix.sdk.components.button.MoreButton;
import mobi.zendanix.sdk.game.IntentTypes;
import mobi.zendanix.sdk.game.activity.PaymentActivity;
import mobi.zendanix.sdk.game.activity.SMContainerActivity;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.game.floatbox.view.UserCenterMenuItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The payment page's "more" menu (service centre, transactions, bind mail), bind phone and the play records page. */
@RunWith(SdkTestRunner.class)
public class ServiceMenuTest {

	/**
	 * Every test logs in with this account; server.phoneCodes and server.accounts are keyed by it.
	 */
	private static final String ACCOUNT = "player7";
	private static final String PHONE = "13800138000";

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
	public void submittedProblemShowsInMyProblems() {
		// Submit is a StartPayButton here too, the same class the payment page uses for its pay
		// button.
		ServiceCenterView center = find(openService(payPage()), ServiceCenterView.class).get(0);
		List<EditText> fields = find(center, EditText.class);
		Button submit = find(center, StartPayButton.class).get(0);

		// An empty description is refused with a toast before any request is sent.
		submit.performClick();
		settle();
		assertTrue(ShadowToast.showedToast("请输入问题描述"));
		assertEquals(0, server.requestsTo("submit_problem").size());

		fields.get(0).setText("充值没有到账");
		// The second field is the contact, checked as sent below.
		fields.get(1).setText("QQ 10001");
		submit.performClick();
		settle();
		assertEquals(1, server.requestsTo("submit_problem").size());
		JSONObject sent = server.requestsTo("submit_problem").get(0);
		assertEquals("QQ 10001", sent.optString("contact"));
		// the list is asked for again after the submit, in the same request queue
		ListView list = find(center, ListView.class).get(0);
		// The list is refreshed asynchronously, so the test waits for exactly one row rather than
		// reading the adapter right away.
		GameHost.waitUntil("my problems", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Without a recycled row, getView builds a fresh MyProblemListItem; a new problem shows
		// 未回复 and the server's time.
		MyProblemListItem row = (MyProblemListItem) list.getAdapter().getView(0, null, list);
		assertEquals("充值没有到账", row.getContentTextView().getText().toString());
		assertEquals("未回复", row.getStatusTextView().getText().toString());
		assertEquals(server.problems.get(0).optString("time"), row.getUpdateTimeTextView().getText().toString());
	}

	@Test
	public void transactionListShowsTheOrderAndTapTogglesTradeNumber() {
		PaymentActivity page = payPage();
		// The visible pay button submits product 4's locked amount, 100.
		submitOrder(page);
		JSONObject order = server.orders.get(0);
		assertEquals(100, order.optInt("total_fee"));

		ServiceView service = openService(page);
		// Code 3 picks the popup's third MenuButton, the transaction list; menu turns the code
		// into index 2.
		menu(service, 3);
		ListView list = find(find(service, TransactionRecordView.class).get(0), ListView.class).get(0);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		List<TextView> texts = find(row, TextView.class);
		// Row text views by position: 1 is the status, 2 the amount, 4 the trade number.
		assertEquals(order.optString("status"), texts.get(1).getText().toString());
		assertTrue(texts.get(2).getText().toString(), texts.get(2).getText().toString().contains("100"));
		TextView tradeNumber = texts.get(4);
		assertEquals(View.GONE, tradeNumber.getVisibility());
		// Each tap on the row toggles the trade number between GONE and VISIBLE; the same row view
		// is passed so the toggle acts on it.
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, tradeNumber.getVisibility());
		assertTrue(tradeNumber.getText().toString().contains(order.optString("trade_no")));
		list.performItemClick(row, 0, 0);
		assertEquals(View.GONE, tradeNumber.getVisibility());
	}

	@Test
	public void playRecordsShowTheLogin() {
		GameHost.launchLoggedIn(ACCOUNT, "secret77");
		// the float box's "用户中心" button opens this page; its "消费明细" item opens the records
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMContainerActivity.class)
				.putExtra("intent_type", IntentTypes.TYPE_USER_CENTER).putExtra("intent_tittle", "用户中心");
		SMContainerActivity center = Robolectric.buildActivity(SMContainerActivity.class, intent).setup().get();
		// The first user centre item opens the records in a new SMContainerActivity, which follow
		// picks up.
		find(center.getWindow().getDecorView(), UserCenterMenuItem.class).get(0).performClick();
		SMContainerActivity records = GameHost.follow(SMContainerActivity.class);

		ListView list = find(find(records.getWindow().getDecorView(), PlayRecordsView.class).get(0),
				ListView.class).get(0);
		// The login made by launchLoggedIn is the single play record.
		assertEquals(1, list.getAdapter().getCount());
		JSONObject play = server.plays.get(0);
		List<TextView> columns = find(list.getAdapter().getView(0, null, list), TextView.class);
		assertEquals(play.optString("game_id"), columns.get(0).getText().toString());
		assertEquals(play.optString("packet_id"), columns.get(1).getText().toString());
		// The server's time must be in yyyy-MM-dd HH:mm:ss form, and the row shows it unchanged.
		assertTrue(play.optString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(play.optString("time"), columns.get(2).getText().toString());
	}

	@Test
	public void bindMailItemOpensTheMailPage() {
		ServiceView service = openService(payPage());
		// Code 1 swaps in BindMailView; no BindPhoneNumberView appears alongside it.
		menu(service, 1);
		assertEquals(1, find(service, BindMailView.class).size());
		assertTrue(find(service, BindMailView.class).get(0).isShown());
		assertTrue(find(service, BindPhoneNumberView.class).isEmpty());
	}

	@Test
	public void bindsPhoneWithTheIssuedCode() {
		BindPhoneNumberView bind = openBindPhone();
		List<EditText> fields = find(bind, EditText.class);
		fields.get(0).setText(PHONE);
		// The first StartPayButton asks for a code; the server keeps the issued code per account,
		// so the test reads it back instead of receiving an SMS.
		find(bind, StartPayButton.class).get(0).performClick();
		settle();
		String code = server.phoneCodes.get(ACCOUNT);
		assertNotNull(code);

		fields.get(1).setText(code);
		// The second StartPayButton submits the code; on success the server's account holds the
		// phone.
		find(bind, StartPayButton.class).get(1).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("手机绑定成功"));
		assertEquals(PHONE, server.accounts.get(ACCOUNT).phone);
	}

	@Test
	public void refusesAnEmptyNumberAndAWrongCode() {
		BindPhoneNumberView bind = openBindPhone();
		List<EditText> fields = find(bind, EditText.class);
		// With an empty number, the click toasts and no phone_code request is sent.
		find(bind, StartPayButton.class).get(0).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("请输入手机号码"));
		assertEquals(0, server.requestsTo("phone_code").size());

		fields.get(0).setText(PHONE);
		find(bind, StartPayButton.class).get(0).performClick();
		settle();
		// Prefixing x makes a code that differs from the issued one, so the bind must fail and the
		// account's phone stays null.
		fields.get(1).setText("x" + server.phoneCodes.get(ACCOUNT));
		find(bind, StartPayButton.class).get(1).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("验证码错误，请重新输入"));
		assertNull(server.accounts.get(ACCOUNT).phone);
	}

	/** A logged-in game asks to recharge product 4 (100 元); the SDK's payment page opens. */
	private PaymentActivity payPage() {
		GameHost.launchLoggedIn(ACCOUNT, "secret77");
		Basketball.recharge(4, "cp-4", "http://cb.example/pay");
		settle();
		return GameHost.follow(PaymentActivity.class);
	}

	/** The payment page's "more" button shows the service view. */
	private static ServiceView openService(PaymentActivity page) {
		View root = page.getWindow().getDecorView();
		// The MoreButton is searched inside PaymentView, because the service view has its own
		// MoreButton once shown.
		find(find(root, PaymentView.class).get(0), MoreButton.class).get(0).performClick();
		settle();
		return find(root, ServiceView.class).get(0);
	}

	/** The service view's "more" button, then the popup menu's item with that code. */
	private static void menu(ServiceView service, int code) {
		find(service, MoreButton.class).get(0).performClick();
		// The menu is a PopupWindow outside the activity's view tree, so it is fetched from the
		// application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Codes are one-based; code 1 picks the first MenuButton.
		find(popup.getContentView(), MenuButton.class).get(code - 1).performClick();
		settle();
	}

	/** The account security page's "绑定手机号码" item. */
	private BindPhoneNumberView openBindPhone() {
		GameHost.launchLoggedIn(ACCOUNT, "secret77");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMContainerActivity.class)
				.putExtra("intent_type", IntentTypes.TYPE_ACCOUNT_SECURITY).putExtra("intent_tittle", "帐号安全");
		// TYPE_ACCOUNT_SECURITY opens the account security page directly, without going through
		// the float box.
		View root = Robolectric.buildActivity(SMContainerActivity.class, intent).setup().get().getWindow().getDecorView();
		find(root, UserCenterMenuItem.class).get(1).performClick();
		// The bind phone view is found in the same root, so the item's click shows it inside the
		// same activity.
		return find(root, BindPhoneNumberView.class).get(0);
	}

	/** Submits the payment page's selected payway with its amount. */
	private void submitOrder(PaymentActivity page) {
		View root = page.getWindow().getDecorView();
		for (StartPayButton button : find(root, StartPayButton.class)) {
			// Only the selected payway's pay button is shown, so the first shown one is clicked
			// and the loop stops.
			if (button.isShown()) {
				button.performClick();
				break;
			}
		}
		settle();
	}
}
