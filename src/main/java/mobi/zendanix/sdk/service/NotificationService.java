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
	AlarmManager am;
	private PendingIntent pendingIntent;
	private String loginAccount;
	private String sessionId;
	private NotificationManager mNotification;
	private int iconId;
	private int notifyId = 112;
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
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("onCreate");
		Intent i = new Intent(this, NotificationService.class);
		i.setAction("com.meng.notification.excute");
		pendingIntent = PendingIntent.getService(this, 0, i, 0);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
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
			String action = intent.getAction();
			log("action = " + action);
			if ("com.meng.notification.start".equals(action)) {
				loginAccount = intent.getStringExtra("login_account");
				sessionId = intent.getStringExtra("sid");
				log("loginAccount = " + loginAccount);
				log("sessionId = " + (StringUtil.isEmpty(sessionId) ? "empty" : "***"));
				am.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ intervalTime, intervalTime, pendingIntent);
			} else if ("com.meng.notification.excute".equals(action)) {
				log("ACTION_EXCUTE================");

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
				intervalTime = 2 * 60 * 1000L;
				am.cancel(pendingIntent);
				am.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ intervalTime, intervalTime, pendingIntent);
			} else if ("com.meng.notification.stop".equals(action)) {
				log("ACTION_STOP================");
				am.cancel(pendingIntent);
			} else if ("com.meng.notification.show".equals(action)) {
				Intent i = new Intent(this, NotificationActivity.class);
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
		am.cancel(pendingIntent);
		super.onDestroy();
	}

	public void log(String msg) {
		Log.v(TAG, msg);
	}

	private void showNotification(String msg, String tittle, String text) {
		log("showshow");
		Notification notification = new Notification();
		String service = Context.NOTIFICATION_SERVICE;
		mNotification = (NotificationManager) getSystemService(service);

		Intent i = new Intent(this, NotificationService.class);
		i.putExtra("tittle", tittle);
		i.putExtra("msg", text);
		i.setAction("com.meng.notification.show");
		PendingIntent pi = PendingIntent.getService(this, ++notifyId, i, 0);
		notification.icon = android.R.drawable.ic_dialog_email;
		notification.tickerText = msg;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(this, tittle, text, pi);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.notify(notifyId, notification);
		System.out.println("show notification");
	}

	private void excuteRequest() {
		try {
			JSONObject jb = new JSONObject();
			jb.put("login_account", loginAccount);
			jb.put("session_id", sessionId);
			jb.put("sdk_version", "1.8");

			// keep the session id out of the log
			String logged = jb.toString();
			if (!StringUtil.isEmpty(sessionId)) {
				logged = logged.replace(sessionId, "***");
			}
			log("jb = " + logged);
			log("ServiceAction.REQ_URL = https://api.example/api/v1/notify_message");
			String result = NetWorkUtil.doPost(getApplicationContext(),
					"https://api.example/api/v1/notify_message", jb.toString());
			DebugSetting.toLog("NotificationService result = " + result);
			System.out.println("result  =  " + result);
			List<NotificationMsg> msgs = processResult(result);
			log("msg size = " + (msgs == null ? 0 : msgs.size()));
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
			JSONObject jb = new JSONObject(result);
			int resultCode = jb.optInt("result");
			jb.optString("message");
			if (resultCode == 1) {
				JSONArray ja = jb.optJSONArray("messages");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject json = ja.getJSONObject(i);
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
