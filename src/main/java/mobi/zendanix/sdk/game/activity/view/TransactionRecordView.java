/*
 * Shows the signed-in user's transaction list. init builds a full-size vertical layout holding one
 * ListView, then calls requestListData, which creates an anonymous UserListAdapter for the
 * "transactions" key and sends the request with the stored userInfo. The adapter attaches itself
 * to the ListView only after a successful response, and getRowView fills each row. Clicking a row
 * flips the trade number and description lines of that TransactionListItem through onItemClick.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONObject;

/**
 * 交易明细：用户的订单列表，每行一个 TransactionListItem，点击一行显示/隐藏订单号和说明。
 */
public class TransactionRecordView extends LinearLayout implements AdapterView.OnItemClickListener {

	private UserInfo userInfo;
	private ListView recordListView;

	public TransactionRecordView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	private void init(Context context) {
		// 5 dip converted to pixels; the list gets twice that, 10 dip, as its margin on every
		// side.
		int margin = MetricUtil.getDip(context, 5);

		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);

		recordListView = new ListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
		recordListView.setLayoutParams(params);
		recordListView.setOnItemClickListener(this);
		addView(recordListView);

		// Runs inside the constructor, so the request starts as soon as the view is built;
		// userInfo is already assigned because the constructor sets it before calling init.
		requestListData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds because getRowView in this class returns a TransactionListItem for every
		// row.
		TransactionListItem item = (TransactionListItem) view;
		// A true hide status leads to displayTradeNumberAndIntro and false to
		// hideTradeNumberAndIntro, so each click toggles the row.
		if (item.getHideStatus()) {
			item.displayTradeNumberAndIntro();
		} else {
			item.hideTradeNumberAndIntro();
		}
	}

	/**
	 * 请求交易明细列表
	 */
	public void requestListData() {
		new UserListAdapter(recordListView, "transactions") {

			@Override
			protected View getRowView(JSONObject order, View convertView) {
				// Recycled rows are reused and overwritten field by field below, so every setter
				// must run for each order, or text from an earlier order would remain.
				TransactionListItem item = convertView == null ? new TransactionListItem(
						getContext()) : (TransactionListItem) convertView;
				item.SetGoodsNameTxt(order.optString("goods_name"));
				item.SetStatusTxt(order.optString("status"));
				// Builds HTML: the payway name plus 支付, then total_fee as an integer in a second
				// colour, then 元; for example payway_name 支付宝 and total_fee 30 give 支付宝支付 30 元,
				// and a missing total_fee shows as 0.
				item.SetPayInfoTxt("<font color=\"#000000\"> " + order.optString("payway_name")
						+ "支付</font><font color=\"#5a9eef\"> " + order.optInt("total_fee")
						+ "</font><font color=\"#000000\"> 元</font>");
				item.SetPayTimeTxt(order.optString("time"));
				item.SetTradeNumTxt("订单号:" + order.optString("trade_no"));
				item.SetTradeIntroTxt("说明:" + order.optString("description"));
				return item;
			}
		}.request(userInfo, "transactions");
	}
}
