/*
 * Shows a NotificationView with the launching intent's "tittle" and "msg" extras, and finishes the
 * activity when the view's back button is clicked.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;

import mobi.zendanix.sdk.game.activity.view.NotificationView;
import mobi.zendanix.sdk.game.activity.view.ServiceView;

/**
 * 点击通知后显示消息内容
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reaches the view as null, since getStringExtra returns null.
		NotificationView view = new NotificationView(this, getIntent()
				.getStringExtra("tittle"), getIntent().getStringExtra("msg"));
		view.setOnBackButtonClickListener(new ServiceView.OnBackButtonClickListener() {
			@Override
			public void onBackButtonClick() {
				finish();
			}
		});
		setContentView(view);
	}
}
