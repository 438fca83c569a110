/*
 * Polls a server on a repeating alarm and turns the messages it returns into status-bar
 * notifications. onStartCommand dispatches on the intent action. The start action stores the
 * account and session id and schedules the alarm, and stop cancels it. The alarm's PendingIntent
 * targets this same service with the excute action, which runs excuteRequest on a new thread. The
 * alter action reschedules with a shorter interval. Tapping a notification sends the show action
 * back here, which opens NotificationActivity with the title and text. loginAccount and sessionId
 * are written by start and read by the background poll, so polls before any start send null
 * values.
 */
package mobi.zendanix.sdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.activity.NotificationActivity;
import mobi.zendanix.sdk.http.NetWorkUtil;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NotificationService extends Service {
	final String TAG = "NotificationService";
	AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private String loginAccount;
	private String sessionId;
	private NotificationManager notificationManager;
	private int iconId;
	/**
	 * Pre-incremented for each notification and used as both the notification id and the
	 * PendingIntent request code. A new notification therefore neither replaces an earlier one nor
	 * reuses an earlier PendingIntent with its old extras.
	 */
	private int notifyId = 112;
	/**
	 * 300000 ms is five minutes between polls until an alter action changes it.
	 */
	long intervalTime = 300000L;

	public class NotificationMsg {
		private String tittle;
		private String message;

		public String getTittle() {
			return tittle;
		}

		public void setTittle(String tittle) {
			this.tittle = tittle;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("onCreate");
		Intent i = new Intent(this, NotificationService.class);
		i.setAction("com.meng.notification.excute");
		// The request code and the action are fixed, so start, alter, stop and onDestroy all
		// schedule or cancel the same alarm.
		pendingIntent = PendingIntent.getService(this, 0, i, 0);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			iconId = info.applicationInfo.icon;
			log("iconId = " + iconId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent throws here, and the catch below swallows it, so that start request is
			// ignored.
			String action = intent.getAction();
			log("action = " + action);
			if ("com.meng.notification.start".equals(action)) {
				loginAccount = intent.getStringExtra("login_account");
				sessionId = intent.getStringExtra("sid");
				log("loginAccount = " + loginAccount);
				log("sessionId = " + (StringUtil.isEmpty(sessionId) ? "empty" : "***"));
				// The first trigger comes one interval from now, then repeats every interval.
				// RTC_WAKEUP wakes the device for each one.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ intervalTime, intervalTime, pendingIntent);
			} else if ("com.meng.notification.excute".equals(action)) {
				log("ACTION_EXCUTE================");

				// onStartCommand runs on the main thread, so the network call is moved to a new
				// thread. Each alarm tick starts its own thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						excuteRequest();
					}
				}).start();
			} else if ("com.meng.notification.alter".equals(action)) {
				log("ACTION_ALTER================");
				LocalStorage.getInstance(getApplicationContext()).putInt(
						"INTERVAL_MINUTE", 2);
				// 2 * 60 * 1000 = 120000 ms. The old alarm is cancelled before rescheduling so the
				// two intervals do not both stay active. The minute value is also saved in
				// LocalStorage under INTERVAL_MINUTE.
				intervalTime = 2 * 60 * 1000L;
				alarmManager.cancel(pendingIntent);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ intervalTime, intervalTime, pendingIntent);
			} else if ("com.meng.notification.stop".equals(action)) {
				log("ACTION_STOP================");
				alarmManager.cancel(pendingIntent);
			} else if ("com.meng.notification.show".equals(action)) {
				Intent i = new Intent(this, NotificationActivity.class);
				// NEW_TASK is needed to start an activity from a service context.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				i.putExtra("tittle", intent.getStringExtra("tittle"));
				i.putExtra("msg", intent.getStringExtra("msg"));
				startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {
		log("onDestory");
		// Cancelling here stops further polls once the service is destroyed.
		alarmManager.cancel(pendingIntent);
		super.onDestroy();
	}

	public void log(String msg) {
		Log.v(TAG, msg);
	}

	private void showNotification(String msg, String tittle, String text) {
		log("showshow");
		Notification notification = new Notification();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent i = new Intent(this, NotificationService.class);
		i.putExtra("tittle", tittle);
		i.putExtra("msg", text);
		i.setAction("com.meng.notification.show");
		// The title and text travel in this PendingIntent's extras and return through the show
		// action when the notification is tapped.
		PendingIntent pi = PendingIntent.getService(this, ++notifyId, i, 0);
		notification.icon = android.R.drawable.ic_dialog_email;
		notification.tickerText = msg;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(this, tittle, text, pi);
		// AUTO_CANCEL removes the notification from the bar once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifyId, notification);
		System.out.println("show notification");
	}

	private void excuteRequest() {
		try {
			JSONObject request = new JSONObject();
			request.put("login_account", loginAccount);
			request.put("session_id", sessionId);
			request.put("sdk_version", Constants.SDK_VERSION_NAME);

			// keep the session id out of the log
			String logged = request.toString();
			if (!StringUtil.isEmpty(sessionId)) {
				// Every occurrence is masked in the logged copy only. The unmasked
				// request.toString() is what gets posted.
				logged = logged.replace(sessionId, "***");
			}
			log("request = " + logged);
			log("ServiceAction.REQ_URL = https://api.example/api/v1/notify_message");
			String result = NetWorkUtil.doPost(getApplicationContext(),
					"https://api.example/api/v1/notify_message", request.toString());
			DebugSetting.toLog("NotificationService result = " + result);
			System.out.println("result  =  " + result);
			List<NotificationMsg> msgs = processResult(result);
			log("msg size = " + (msgs == null ? 0 : msgs.size()));
			// A null list, from an empty reply or a parse failure, shows nothing. Otherwise each
			// message gets its own notification with the same ticker text.
			if (msgs != null) {
				for (int i = 0; i < msgs.size(); i++) {
					showNotification("温馨提示", msgs.get(i).getTittle(), msgs.get(i)
							.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<NotificationMsg> processResult(String result) {
		if (StringUtil.isEmpty(result))
			return null;
		try {
			List<NotificationMsg> list = new ArrayList<NotificationMsg>();
			JSONObject response = new JSONObject(result);
			// Example: {"result":1,"messages":[{"title":"A","message":"B"}]} yields one message
			// titled A with text B. Any other result code yields an empty list. Result 1 without a
			// messages array throws in the loop and returns null. A missing title or message
			// becomes an empty string through optString.
			int resultCode = response.optInt("result");
			if (resultCode == 1) {
				JSONArray messages = response.optJSONArray("messages");
				for (int i = 0; i < messages.length(); i++) {
					JSONObject json = messages.getJSONObject(i);
					NotificationMsg msg = new NotificationMsg();
					msg.setMessage(json.optString("message"));
					msg.setTittle(json.optString("title"));
					list.add(msg);
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
