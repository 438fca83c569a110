/*
 * Loads one user list from the server and feeds it to a ListView. request posts login_account and
 * session_id as a JSON string to the endpoint formatted into Constants.SERVER_URL, with this
 * adapter as the HTTP callback. onSuccess checks that result is 1, keeps the array under listKey
 * and only then sets itself as the ListView's adapter; any other result goes to onFailure, which
 * shows the server message or a default text as a toast. Subclasses supply getRowView to turn each
 * JSON item into a row view.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 用户的一个列表(我的问题、交易明细、游戏记录)：用帐号和 session_id 向服务器请求，
 * 应答中 listKey 下的每一项由 getRowView 填进 ListView 的一行；失败时提示。
 */
abstract class UserListAdapter extends BaseAdapter implements HttpCallback<JSONObject> {

	private ListView listView;
	private String listKey;
	/**
	 * Null until a successful response arrives, and also null when the response has no array under
	 * listKey; getCount then reports zero rows.
	 */
	private JSONArray rows;

	UserListAdapter(ListView listView, String listKey) {
		this.listView = listView;
		this.listKey = listKey;
	}

	/**
	 * 请求列表，endpoint 为接口名
	 */
	void request(UserInfo userInfo, String endpoint) {
		// The ListView's context serves both the HTTP request and its progress view.
		Context context = listView.getContext();
		HttpRequest<JSONObject> request = new HttpRequest<JSONObject>(context,
				new CustomProgressView(context), new JSONObjectParser(), this);
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("login_account", userInfo.getLoginAccount());
			requestData.put("session_id", userInfo.getSessionId());
			request.execute(String.format(Constants.SERVER_URL, endpoint),
					requestData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把一项填进一行；convertView 是可重用的旧行，没有时为 null
	 */
	protected abstract View getRowView(JSONObject row, View convertView);

	@Override
	public void onSuccess(JSONObject object) {
		// optInt gives 0 when result is missing, so an answer without a result field counts as a
		// failure, and its message arrives as an empty string when absent.
		if (object.optInt("result") != 1) {
			onFailure(object.optInt("result"), object.optString("message"));
			return;
		}
		rows = object.optJSONArray(listKey);
		// Setting the adapter here rather than in the constructor keeps the list empty until data
		// exists; a second successful response replaces rows and sets the adapter again.
		listView.setAdapter(this);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// An empty or null message falls back to the built-in network error text.
		GameSDK.getInstance().makeToast(StringUtil.isEmpty(errorMessage) ? "请求列表失败,网络不给力." : errorMessage);
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.length();
	}

	@Override
	public Object getItem(int position) {
		return rows.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, because no id is read from the JSON items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entries that are not JSON objects arrive as null from optJSONObject.
		return getRowView(rows.optJSONObject(position), convertView);
	}
}
