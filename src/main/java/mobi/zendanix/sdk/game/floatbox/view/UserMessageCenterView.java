/*
 * Shows the user's messages in a list filled by a request sent as soon as the view is built. init
 * adds the ListView and calls requestListData, which posts the account and session id as JSON to
 * the message_center endpoint. MessageCenterResultListener then either wraps the result in an
 * adapter and attaches it through setListViewDatas, or shows a toast. isLoadDataFinish is cleared
 * just before the request starts and set again by whichever callback ends it.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.zendanix.sdk.adapter.MessagesListAdapter;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.CustomProgressView;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;
import mobi.zendanix.sdk.game.object.MessageCenterResult;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.MessageCenterResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageCenterView extends FloatBaseView {

    private MessagesListAdapter adapter;

    private UserInfo userInfo;      // 用户信息
    private ListView messagesListView;    // 数据列表

    private boolean isLoadDataFinish = true; // 是否加载数据完毕


    public UserMessageCenterView(Context context) {
        super(context);
        init(context);
    }

    public UserMessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserMessageCenterView(Context context, String tittle) {
        super(context, tittle);
        init(context);
    }


    private void init(Context context) {

        int margin = MetricUtil.getDip(context, 5);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        // 消息列表
        messagesListView = new ListView(context);
        LayoutParams messagesListViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        messagesListViewLp.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
        messagesListView.setLayoutParams(messagesListViewLp);

        messagesListView.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        addView(messagesListView);

        // Called from init, so every constructor sends a request. Calling it again later replaces
        // the adapter after a successful response.
        requestListData();
    }

    /**
     * Leaves the list untouched while no adapter exists, so it only takes effect after a
     * successful response.
     */
    private void setListViewDatas() {
        if (adapter != null)
            messagesListView.setAdapter(adapter);
    }

    /**
     * 请求消息列表数据
     */
    public void requestListData() {
        Context context = getContext();

        // Joins the host and endpoint name into a path of the form host/api/v1/message_center.
        String url = String.format("%s/api/v1/%s", "https://www.sdk-host.example", "message_center");

        HttpRequest<MessageCenterResult> request = new HttpRequest<MessageCenterResult>(context,
                new CustomProgressView(context),
                new MessageCenterResultParser(),
                new MessageCenterResultListener());

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("login_account", GameSDK.getInstance().getUserInfo().getLoginAccount());
            requestData.put("session_id", GameSDK.getInstance().getUserInfo().getSessionId());

            // The flag is cleared only after both puts succeed. A JSONException therefore leaves
            // it true, and no request is sent.
            isLoadDataFinish = false;
            request.execute(url, requestData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class MessageCenterResultListener implements HttpCallback<MessageCenterResult> {

        @Override
        public void onSuccess(MessageCenterResult object) {
            isLoadDataFinish = true;
            // A result code of 1 means success. Any other code is routed, with the server's
            // message, through onFailure, so every failure ends in the same toast.
            if (1 == object.getResult()) {
                adapter = new MessagesListAdapter(getContext(), object);
                setListViewDatas();
            } else {
                onFailure(object.getResult(), object.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            isLoadDataFinish = true;
            // When StringUtil.isEmpty judges the message empty, a fixed default text is shown
            // instead.
            GameSDK.getInstance().makeToast(StringUtil.isEmpty(errorMessage) ? "请求列表失败,网络不给力." : errorMessage);
        }
    }
}
