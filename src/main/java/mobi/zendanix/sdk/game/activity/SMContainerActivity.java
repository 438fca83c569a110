/*
 * Hosts one SDK panel, chosen by the "intent_type" extra and titled from "intent_tittle". Every
 * panel gets the same back-button listener, which finishes this activity. System back is ignored,
 * so the panel's button is the way out. The forum and game-area types show a web view that loads
 * "intent_url" when it is non-empty. A type that matches none of the branches adds no view.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.IntentTypes;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;
import mobi.zendanix.sdk.game.floatbox.view.AccountSecurityView;
import mobi.zendanix.sdk.game.floatbox.view.ClientCenterView;
import mobi.zendanix.sdk.game.floatbox.view.NormalWebView;
import mobi.zendanix.sdk.game.floatbox.view.UserCenterView;
import mobi.zendanix.sdk.game.floatbox.view.UserMessageCenterView;
import mobi.zendanix.sdk.game.floatbox.view.UserRecordsView;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * Container activity that shows the view selected by the intent type.
 */
public class SMContainerActivity extends Activity {

    /**
     * Shared by whichever panel is created. It is the only path to finish, because onBackPressed
     * does nothing.
     */
    private FloatBaseView.OnBackButtonClickListener mOnBackButtonClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every panel fills the whole window.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mOnBackButtonClickListener = new FloatBaseView.OnBackButtonClickListener() {

            @Override
            public void onBackButtonClicked() {
                SMContainerActivity.this.finish();
            }
        };
        Intent intent = getIntent();
        String strType = intent.getStringExtra("intent_type");
        String strTittle = intent.getStringExtra("intent_tittle");
        // The type is compared in order against the IntentTypes constants. If it matches none of
        // them, the window stays empty.
        if (strType.equals(IntentTypes.TYPE_ACCOUNT_SECURITY)) {
            // This view receives the title both in its constructor and through setTittle.
            AccountSecurityView view = new AccountSecurityView(this, strTittle);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
        } else if (strType.equals(IntentTypes.TYPE_CLIENT_CENTER)) {
            ClientCenterView view = new ClientCenterView(this);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
        } else if (strType.equals(IntentTypes.TYPE_CONSUME_RECORD)) {
            // The records view is built with the current user from the SDK singleton.
            UserRecordsView view = new UserRecordsView(this, GameSDK.getInstance().getUserInfo());
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
        } else if (strType.equals(IntentTypes.TYPE_MESSAGE_CENTER)) {
            UserMessageCenterView view = new UserMessageCenterView(this);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
        } else if (strType.equals(IntentTypes.TYPE_GAME_FORUM)) {
            String strUrl = intent.getStringExtra("intent_url");
            NormalWebView view = new NormalWebView(this);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
            // A missing or empty URL leaves the web view unloaded.
            if (!StringUtil.isEmpty(strUrl)) {
                view.webView.loadUrl(strUrl);
            }
        } else if (strType.equals(IntentTypes.TYPE_GAME_AREA)) {
            String strUrl = intent.getStringExtra("intent_url");
            NormalWebView view = new NormalWebView(this);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
            if (!StringUtil.isEmpty(strUrl)) {
                view.webView.loadUrl(strUrl);
            }
        } else if (strType.equals(IntentTypes.TYPE_USER_CENTER)) {
            UserCenterView view = new UserCenterView(this);
            view.setOnBackButtonClickListener(mOnBackButtonClickListener);
            view.setTittle(strTittle);
            addContentView(view, lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Overridden without calling super, so the system back key does not close the panel.
     */
    @Override
    public void onBackPressed() {

    }
}
