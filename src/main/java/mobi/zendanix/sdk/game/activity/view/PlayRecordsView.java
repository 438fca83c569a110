package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.JSONObjectParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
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

		requestListData();
	}

	/**
	 * 请求游戏记录列表
	 */
	public void requestListData() {
		Context context = getContext();
		HttpRequest<JSONObject> request = new HttpRequest<JSONObject>(context,
				new CustomProgressView(context), new JSONObjectParser(),
				new PlayRecordsListener());
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("login_account", userInfo.getLoginAccount());
			requestData.put("session_id", userInfo.getSessionId());
			request.execute(String.format(Constants.SERVER_URL, "play_records"),
					requestData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class PlayRecordsListener implements HttpCallback<JSONObject> {

		@Override
		public void onSuccess(JSONObject object) {
			if (object.optInt("result") != 1) {
				onFailure(object.optInt("result"), object.optString("message"));
				return;
			}
			final JSONArray records = object.optJSONArray("records");
			recordListView.setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {
					return records == null ? 0 : records.length();
				}

				@Override
				public Object getItem(int position) {
					return records.optJSONObject(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					PlayRecordsListItemView item = convertView == null ? new PlayRecordsListItemView(
							getContext()) : (PlayRecordsListItemView) convertView;
					JSONObject record = records.optJSONObject(position);
					item.setTv1Text(record.optString("game"));
					item.setTv2Text(record.optString("server"));
					item.setTv3Text(record.optString("time"));
					return item;
				}
			});
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			GameSDK.getInstance().makeToast(StringUtil.isEmpty(errorMessage) ? "请求列表失败,网络不给力." : errorMessage);
		}
	}
}
