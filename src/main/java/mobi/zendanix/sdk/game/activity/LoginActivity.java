/*
 * Hosts the login screen over a full-screen asset background and handles its callbacks. onLogin
 * keeps the typed account and password so that onLoginSuccess can save them, notify the game,
 * start NotificationService and finish. The forgot-password pages swap through
 * showFindPasswordPage, which hides loginView while a page is current. Verifying an account posts
 * to verify_account and, on result 1, shows the page with the bound email.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.BackgroundView;
import mobi.zendanix.sdk.game.activity.view.CustomProgressView;
import mobi.zendanix.sdk.game.activity.view.FindPasswordMethods;
import mobi.zendanix.sdk.game.activity.view.FindPasswordView;
import mobi.zendanix.sdk.game.activity.view.GetVerifyMessageView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.service.NotificationService;

import org.json.JSONObject;

/**
 * 登录界面: 登录、注册入口、找回密码.
 */
public class LoginActivity extends Activity implements LoginView.OnLoginListener,
        LoginView.OnRegisterListener, LoginView.OnForgetPasswordListener,
        FindPasswordView.OnVerifyListener, FindPasswordMethods.OnFindPasswordMethodsClickListener,
        LoginCallback {

    private GameSDK sdk;
    private LoginView loginView;
    // 当前显示的找回密码页面, 没有时为 null
    private View findPasswordPage;

    /**
     * Held from onLogin until onLoginSuccess saves them; a second login before the first returns
     * overwrites them.
     */
    private String loginAccount;
    private String password;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据后台竖屏标志进行调整
        if (GameSDK.getSdkIsLandscape()) {// 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(new BackgroundView(this, "game_bg.jpg"));
        sdk = GameSDK.getInstance(this);
        loginView = sdk.createDefaultLoginView(this);

        loginView.setOnLoginListener(this);
        loginView.setOnRegisterListener(this);
        loginView.setOnForgetPasswordListener(this);
    }

    @Override
    public void onLogin(String loginAccount, String password) {
        this.loginAccount = loginAccount;
        this.password = password;
        // This Activity is the LoginCallback, so the result comes back through onLoginSuccess or
        // onFailure below.
        sdk.login(loginAccount, password, this);
    }

    @Override
    public void onRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    public void onForgetPassword() {
        FindPasswordView findPasswordView = sdk.displayFindPasswordView(this);
        findPasswordView.setOnVerifyListener(this);
        showFindPasswordPage(findPasswordView);
    }

    @Override
    public void onVerifyClicked(int code, String account) {
        // The verify button checks the account, the other-methods button shows the method list,
        // and any other code returns to the login view.
        if (code == FindPasswordView.CODE_VERIFYBUTTON) {
            verifyAccount(account);
        } else if (code == FindPasswordView.CODE_OTHERMETHODS) {
            FindPasswordMethods findPasswordMethods = sdk.displayFindPasswordMethods(this);
            findPasswordMethods.setOnFindPasswordMethodsClickListener(this);
            showFindPasswordPage(findPasswordMethods);
        } else {
            showFindPasswordPage(null);
        }
    }

    @Override
    public void OnFindPasswordMethodsClicked(int code) {
        // 知道了、返回: 都回到登录界面
        showFindPasswordPage(null);
    }

    /**
     * 显示找回密码的一页(去掉前一页); page 为 null 时回到登录界面.
     */
    private void showFindPasswordPage(View page) {
        // The current page must still have a parent when it is replaced; its parent is cast and
        // used without a check. The new page is only recorded here.
        if (findPasswordPage != null) {
            ((ViewGroup) findPasswordPage.getParent()).removeView(findPasswordPage);
        }
        findPasswordPage = page;
        // loginView is hidden while any page is current and shown again when page is null.
        loginView.setVisibility(page == null ? View.VISIBLE : View.GONE);
    }

    /**
     * 验证帐号, 成功后显示验证邮件已发送到的绑定邮箱.
     */
    private void verifyAccount(String account) {
        try {
            HttpRequest<VerifyAndModifyResult> request = new HttpRequest<VerifyAndModifyResult>(this,
                    new CustomProgressView(this), new VerifyAndModifyResultParser(),
                    new HttpCallback<VerifyAndModifyResult>() {
                        @Override
                        public void onSuccess(VerifyAndModifyResult result) {
                            // Result 1 means the account was verified; any other value goes to
                            // onFailure with the server's code and message.
                            if (result.getResult() == 1) {
                                GetVerifyMessageView getVerifyMessageView = sdk
                                        .displayGetVerifyMessageView(LoginActivity.this, result.getEmail());
                                getVerifyMessageView.setOnFindPasswordMethodsClickListener(LoginActivity.this);
                                showFindPasswordPage(getVerifyMessageView);
                            } else {
                                // Inside the anonymous callback this resolves to the callback's
                                // own onFailure, not the Activity's.
                                onFailure(result.getResult(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            sdk.makeToast(message);
                        }
                    });

            JSONObject object = new JSONObject();
            object.put("sdk_version", Constants.SDK_VERSION_NAME);
            object.put("login_account", account);
            // Constants.SERVER_URL is used as a format string with the action name as its only
            // argument.
            request.execute(String.format(Constants.SERVER_URL, "verify_account"), object.toString());
        } catch (Exception e) {
            // Exceptions while building or starting the request show a generic toast; errors after
            // the request starts arrive through the callback.
            sdk.makeToast("验证失败，请稍后再试！");
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        sdk.saveLoginAccount(loginAccount);
        sdk.savePassword(password);
        sdk.writeLAP(this, loginAccount, password);

        sdk.notifyLoginSuccess(userInfo);

        // 启动消息通知服务
        Intent intent = new Intent(this, NotificationService.class);
        // The service gets this action string and the account and session id from the returned
        // UserInfo, not from the typed fields.
        intent.setAction("com.meng.notification.start");
        intent.putExtra("login_account", userInfo.getLoginAccount());
        intent.putExtra("sid", userInfo.getSessionId());
        startService(intent);

        finish();
    }

    @Override
    public void onFailure(int result, String message) {
        sdk.makeToast(message);
    }

    @Override
    public void onBackPressed() {
        // Back always reports cancellation, even while a find-password page is shown.
        sdk.notifyLoginCanceled();
        finish();
    }
}
