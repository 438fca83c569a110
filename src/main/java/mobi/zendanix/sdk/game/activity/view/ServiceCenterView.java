/*
 * Builds a support page with a problem box, a contact field, a submit button and a list of the
 * user's earlier problems. A submit click checks for a description, sends it with submitProblem,
 * tells the optional listener and then refreshes the list through requestListData; init also calls
 * requestListData once. Both requests read the current user from GameSDK at the moment they run,
 * not from a stored field.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.payment.StartPayButton;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

import org.json.JSONObject;

/**
 * 客服中心：问题描述、联系方式和提交按钮，下面是"我的问题"列表。问题以当前登录用户
 * 提交给服务器(再告知监听者)，列表也用当前登录用户从服务器取得。
 */
public class ServiceCenterView extends LinearLayout implements View.OnClickListener {

	private EditText problemText;
	private EditText contactText;
	private Button submitButton;
	private ListView problemsListView;

	/**
	 * Optional: when it is null, the notification is skipped, but the submit and the list refresh
	 * still happen.
	 */
	private OnSubmitProblemButtonClickListener onSubmitProblemButtonClickListener;

	public ServiceCenterView(Context context) {
		super(context);
		init(context);
	}

	public void setOnSubmitProblemButtonClickListener(
			OnSubmitProblemButtonClickListener listener) {
		this.onSubmitProblemButtonClickListener = listener;
	}

	private void init(Context context) {
		// Base spacing: the outer side padding and the label's top padding are twice this, and the
		// gaps between inputs are once this.
		int margin = MetricUtil.getDip(context, 5);

		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setPadding(margin * 2, margin, margin * 2, margin);

		// 1 问题描述
		problemText = new EditText(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 80));
		problemText.setLayoutParams(params);
		problemText.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		// Top-left gravity makes typing start in the corner of the 80-tall box instead of at its
		// vertical centre.
		problemText.setGravity(Gravity.TOP | Gravity.LEFT);
		problemText.setHint("请描述您遇到的问题");
		addView(problemText);

		// 2 联系方式
		contactText = new EditText(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				MetricUtil.getDip(context, 35));
		params.setMargins(0, margin, 0, 0);
		contactText.setLayoutParams(params);
		contactText.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		contactText.setSingleLine(true);
		contactText.setHint("联系方式(QQ/手机/邮箱)");
		addView(contactText);

		// 3 提交按钮
		submitButton = new StartPayButton(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				MetricUtil.getDip(context, 35));
		params.setMargins(0, margin, 0, 0);
		submitButton.setLayoutParams(params);
		submitButton.setText("提交问题");
		submitButton.setOnClickListener(this);
		addView(submitButton);

		// 4 我的问题
		TextView myProblemsLabel = new TextView(context);
		myProblemsLabel.setPadding(0, margin * 2, 0, margin);
		myProblemsLabel.setText("我的问题");
		myProblemsLabel.setTextColor(Color.BLACK);
		addView(myProblemsLabel);

		problemsListView = new ListView(context);
		problemsListView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1));
		addView(problemsListView);

		requestListData();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button has this listener, so no view check is needed. A description of
		// only spaces trims to empty and is refused, while the contact may be empty.
		String problemDes = problemText.getText().toString().trim();
		if (problemDes.length() == 0) {
			GameSDK.getInstance().makeToast("请输入问题描述");
			return;
		}
		String contactStr = contactText.getText().toString().trim();
		submitProblem(problemDes, contactStr);
		// The listener is told once submitProblem returns, not from the request callbacks, so it
		// does not learn whether the server accepted the problem.
		if (onSubmitProblemButtonClickListener != null) {
			onSubmitProblemButtonClickListener.onSubmitProblemButtonClick(
					problemDes, contactStr);
		}
		// 请求按顺序执行，列表在提交之后取得，能看到刚提交的问题
		requestListData();
	}

	/**
	 * 以当前登录用户提交问题，提示服务器的应答
	 */
	private void submitProblem(String problemDes, String contactStr) {
		try {
			UserInfo userInfo = GameSDK.getInstance().getUserInfo();
			JSONObject param = new JSONObject();
			param.put("login_account", userInfo.getLoginAccount());
			param.put("session_id", userInfo.getSessionId());
			param.put("problem", problemDes);
			param.put("contact", contactStr);

			HttpRequest<VerifyAndModifyResult> submit = new HttpRequest<VerifyAndModifyResult>(
					getContext(), new CustomProgressView(getContext()),
					new VerifyAndModifyResultParser(),
					new HttpCallback<VerifyAndModifyResult>() {
						@Override
						public void onSuccess(VerifyAndModifyResult result) {
							// The server message is shown whatever the result code, so that text
							// alone tells the user whether the problem was accepted or rejected.
							GameSDK.getInstance().makeToast(result.getMessage());
						}

						@Override
						public void onFailure(int result, String message) {
							GameSDK.getInstance().makeToast(message);
						}
					});
			submit.execute(String.format(Constants.SERVER_URL, "submit_problem"),
					param.toString());
		} catch (Exception e) {
			// Any exception while reading the user, building the JSON or starting the request ends
			// in this single generic toast.
			GameSDK.getInstance().makeToast("提交问题失败，请稍后再试！");
		}
	}

	/**
	 * 请求"我的问题"列表
	 */
	public void requestListData() {
		// A new adapter is created on every call and bound to problemsListView. Each row reuses
		// convertView when one is given and fills in time, status and content, leaving a cell
		// blank for a missing key.
		new UserListAdapter(problemsListView, "problems") {

			@Override
			protected View getRowView(JSONObject problem, View convertView) {
				MyProblemListItem item = convertView == null ? new MyProblemListItem(
						getContext()) : (MyProblemListItem) convertView;
				item.getUpdateTimeTextView().setText(problem.optString("time"));
				item.getStatusTextView().setText(problem.optString("status"));
				item.getContentTextView().setText(problem.optString("content"));
				return item;
			}
		}.request(GameSDK.getInstance().getUserInfo(), "my_problems");
	}

	public interface OnSubmitProblemButtonClickListener {
		public void onSubmitProblemButtonClick(String problemDes, String contactStr);
	}
}
