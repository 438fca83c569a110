package mobi.zendanix.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.zendanix.sdk.game.activity.NotificationActivity;
import mobi.zendanix.sdk.game.activity.view.NotificationView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** NotificationService as the login starts it: alarm, notify_message, notifications, NotificationActivity. */
@RunWith(SdkTestRunner.class)
public class NotificationServiceTest {

	@After
	public void tearDown() {
		// stopServer also clears zendanix.server and cancels the game's network-check timer, so a
		// later test neither reaches this server nor sees its toast.
		GameHost.stopServer();
	}

	/**
	 * Builds an explicit intent for the service that carries only an action and no extras.
	 */
	private static Intent action(Context context, String action) {
		return new Intent(context, NotificationService.class).setAction(action);
	}

	@Test
	public void notifiesEachMessageAndTapShowsIt() throws Exception {
		SdkServer server = GameHost.startServer();
		GameHost.launchLoggedIn("player1", "secret11");
		Application app = RuntimeEnvironment.getApplication();
		Intent start;
		// Login may start other services first, so this drains started-service intents until
		// NotificationService's turns up, failing if the queue runs out first.
		do {
			start = shadowOf(app).getNextStartedService();
			assertNotNull("NotificationService started after login", start);
		} while (!NotificationService.class.getName().equals(start.getComponent().getClassName()));
		assertEquals("com.meng.notification.start", start.getAction());
		// Delivers the start intent with flags 0 and start id 1; exactly one alarm is expected
		// afterwards.
		NotificationService service = Robolectric.buildService(NotificationService.class, start)
				.create().startCommand(0, 1).get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());

		server.messages.put("player1", new ArrayList<JSONObject>(Arrays.asList(
				new JSONObject().put("title", "活动通知").put("content", "周末双倍经验"),
				new JSONObject().put("title", "维护通知").put("content", "今晚停服维护"))));
		service.onStartCommand(action(service, "com.meng.notification.excute"), 0, 2);
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The fetch runs off the main thread, so waitUntil keeps idling the main looper until both
		// notifications are posted, failing after 10 s.
		GameHost.waitUntil("a notification per message", () -> notifications.size() == 2);
		JSONObject sent = server.requestsTo("notify_message").get(0);
		assertEquals("player1", sent.optString("login_account"));
		assertEquals("1.8", sent.optString("sdk_version"));
		// Index 1 is the second queued message, so notifications are expected in the server's list
		// order.
		Notification notification = notifications.getAllNotifications().get(1);
		assertEquals("维护通知", shadowOf(notification).getContentTitle().toString());
		assertEquals("今晚停服维护", shadowOf(notification).getContentText().toString());

		// tapping it: the service shows NotificationActivity with the message
		notification.contentIntent.send();
		// The content intent targets the service rather than an activity, so it shows up as a
		// started service and is passed on by hand.
		Intent show = shadowOf(app).getNextStartedService();
		assertEquals("com.meng.notification.show", show.getAction());
		service.onStartCommand(show, 0, 3);
		// follow skips started activities of other classes and builds the first
		// NotificationActivity it finds.
		NotificationActivity activity = GameHost.follow(NotificationActivity.class);
		List<String> texts = new ArrayList<String>();
		NotificationView view = GameHost.find(activity.getWindow().getDecorView(), NotificationView.class).get(0);
		for (TextView text : GameHost.find(view, TextView.class)) {
			texts.add(text.getText().toString());
		}
		// containsAll lets other labels in the view pass, as long as the title and content are
		// both shown.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("维护通知", "今晚停服维护")));
		GameHost.find(view, ReturnButton.class).get(0).performClick();
		assertTrue(activity.isFinishing());

		// alter: every 2 minutes from now on
		assertEquals(5 * 60 * 1000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
		service.onStartCommand(action(service, "com.meng.notification.alter"), 0, 4);
		// alter replaces the alarm rather than adding one, so there is still one, now at 120000
		// ms.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(2 * 60 * 1000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
		// stop cancels the repeating alarm, leaving nothing scheduled.
		service.onStartCommand(action(service, "com.meng.notification.stop"), 0, 5);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
