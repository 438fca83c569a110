/*
 * Lists the play records of the user given to the constructor, under a header row of game, server
 * and time. The header is itself a PlayRecordsListItemView, so its three columns line up with
 * every row. init builds the header and the list, then calls requestListData. That method creates
 * an anonymous UserListAdapter bound to the list and starts its request for this user.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.zendanix.sdk.game.object.UserInfo;

import org.json.JSONObject;

/**
 * 游戏记录：表头(游戏、区服、时间)下是用户每次登录的记录，每行一个 PlayRecordsListItemView。
 */
public class PlayRecordsView extends LinearLayout {

	private UserInfo userInfo;
	private ListView recordListView;

	public PlayRecordsView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	private void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);

		// 表头
		PlayRecordsListItemView header = new PlayRecordsListItemView(context);
		header.setBackgroundColor(0xFFF2FAFA);
		header.setTv1Text("游戏");
		header.setTv2Text("区服");
		header.setTv3Text("时间");
		addView(header);

		recordListView = new ListView(context);
		recordListView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		recordListView.setBackgroundColor(Color.WHITE);
		addView(recordListView);

		// Must come after the list is created, because the adapter is built around recordListView.
		requestListData();
	}

	/**
	 * 请求游戏记录列表
	 */
	public void requestListData() {
		new UserListAdapter(recordListView, "records") {

			@Override
			protected View getRowView(JSONObject record, View convertView) {
				// A recycled row is reused, so all three cells are overwritten on every call.
				PlayRecordsListItemView item = convertView == null ? new PlayRecordsListItemView(
						getContext()) : (PlayRecordsListItemView) convertView;
				// optString returns an empty string for a missing key, so a record without a field
				// shows a blank cell instead of failing.
				item.setTv1Text(record.optString("game"));
				item.setTv2Text(record.optString("server"));
				item.setTv3Text(record.optString("time"));
				return item;
			}
		}.request(userInfo, "play_records");
	}
}
