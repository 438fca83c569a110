/*
 * Shows the registration screen, pre-filled with a generated account that also serves as the
 * password, and submits it through GameSDK.register with this activity as the callback. On success
 * the credentials are saved and login success is reported. Cancel and back both return to
 * LoginActivity. When the account is a valid mail address, a dialog first offers to bind the
 * mailbox. Every dialog outcome ends in notifyLoginSuccess: bind, skip, cancel, a failed bind
 * request, or an exception while building it. So login is always reported after the dialog.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.BackgroundView;
import mobi.zendanix.sdk.game.activity.view.CustomProgressView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.util.RandomGenerator;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 * 注册界面.
 */

public class RegisterActivity extends Activity implements
        RegisterView.OnRegisterOKListener, RegisterView.OnRegisterCancelListener, RegisterCallback {

    /**
     * Obtained in onCreate; it handles registration, storage and notifications.
     */
    private GameSDK sdk;
    private RegisterView registerView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据后台竖屏标志进行调整
        if (GameSDK.getSdkIsLandscape()) {// 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Sets the background image view as the window content.
        setContentView(new BackgroundView(this, "game_bg.jpg"));
        sdk = GameSDK.getInstance(this);
        registerView = sdk.createDefaultRegisterView(this);

        registerView.setOnRegisterOKListener(this);
        registerView.setOnRegisterCancelListener(this);

        // 默认设置游戏前缀
        int game_id = sdk.getGameId();

        // A game id of 0 is treated as 1.
        if (game_id == 0) { // 未获取到游戏ID时默认为1
            game_id = 1;
        }
        String prefix = "";
        // A prefix is used only when the id indexes into REGISTER_PREFIX. For example, id 3 with
        // five prefixes picks entry 3, while id 7 gives an empty prefix.
        if (game_id < Constants.REGISTER_PREFIX.length) {
            prefix = Constants.REGISTER_PREFIX[game_id];
        }
        // 默认以前缀加8位数字作为帐号和密码
        String loginAccount = prefix + RandomGenerator.getRandomNumber(8);
        registerView.setLoginAccount(loginAccount);
        // The same value fills the password and its confirmation, so the user can submit without
        // typing.
        registerView.setPassword(loginAccount);
        registerView.setPassword1(loginAccount);

        // 显示提示信息
        sdk.makeToast("自动生成帐号和密码：" + loginAccount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRegisterOK(String account, String password) {
        // Passes this activity as the callback, so the result arrives in onRegisterSuccess or
        // onFailure.
        sdk.register(account, password, this);
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back behaves exactly like cancel.
        onRegisterCancel();
    }

    @Override
    public void onRegisterCancel() {
        // Reopens the login screen and closes this one.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {

        // An account that looks like a mail address leads to the bind dialog. Any other account is
        // saved and reported at once, with the same steps as notifyLoginSuccess.
        if (StringUtil.isMailValid(registerView.getLoginAccount())) {
            showBindMailDialog(userInfo);
        } else {
            sdk.saveLoginAccount(registerView.getLoginAccount());
            sdk.savePassword(registerView.getPassword());
            sdk.writeLAP(this, registerView.getLoginAccount(),
                    registerView.getPassword());

            sdk.notifyLoginSuccess(userInfo);
            finish();
        }
    }

    @Override
    public void onFailure(int result, String message) {
        // Only shows the message; the screen stays open so the user can retry.
        sdk.makeToast(message);
    }

    /**
     * Callback for the bind-mail request. It holds the user info so that login can still be
     * reported whatever the outcome.
     */
    class BindMailListener implements HttpCallback<VerifyAndModifyResult> {
        private UserInfo userInfo;

        public BindMailListener(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onSuccess(VerifyAndModifyResult result) {
            // A result of 1 shows both messages and reports login. Any other result is passed to
            // this listener's own onFailure, which also reports login.
            if (result.getResult() == 1) {
                sdk.makeToast(result.getMessage());
                sdk.makeToast("链接已发送到" + result.getEmail()
                        + ",请尽快登陆邮箱点击链接进行绑定");

                notifyLoginSuccess(userInfo);
            } else {
                onFailure(result.getResult(), result.getMessage());
            }
        }

        @Override
        public void onFailure(int result, String message) {
            sdk.makeToast(message);

            notifyLoginSuccess(userInfo);
        }
    }

    /**
     * Account and password are read from the view fields, not from userInfo. They are saved,
     * written with writeLAP, login success is reported, and the activity finishes.
     */
    public void notifyLoginSuccess(UserInfo userInfo) {
        sdk.saveLoginAccount(registerView.getLoginAccount());
        sdk.savePassword(registerView.getPassword());
        sdk.writeLAP(this, registerView.getLoginAccount(),
                registerView.getPassword());

        sdk.notifyLoginSuccess(userInfo);
        finish();
    }

    public void showBindMailDialog(final UserInfo userInfo) {
        // Built when the registered account is a mail address.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("绑定邮箱")
                .setMessage("是否绑定邮箱?方便您日后找回密码.")
                .setPositiveButton("立马绑定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try { // 绑定邮箱
                                    String url = "https://api.example/api/v1/bind_email_send";

                                    HttpRequest<VerifyAndModifyResult> bindEmail = new HttpRequest<VerifyAndModifyResult>(
                                            RegisterActivity.this,
                                            new CustomProgressView(
                                                    RegisterActivity.this),
                                            new VerifyAndModifyResultParser(),
                                            new BindMailListener(userInfo));

                                    JSONObject object = new JSONObject();
                                    // Sends the account as both the login account and the email,
                                    // plus the session id.
                                    object.put("sdk_version", Constants.SDK_VERSION_NAME);
                                    object.put("login_account",
                                            userInfo.getLoginAccount());
                                    object.put("email", userInfo.getLoginAccount());
                                    object.put("session_id",
                                            userInfo.getSessionId());
                                    // Posts the JSON text to the bind endpoint with a
                                    // CustomProgressView shown. The result arrives in
                                    // BindMailListener.
                                    bindEmail.execute(url,
                                            object.toString());
                                } catch (Exception e) {
                                    // If building or starting the request throws, login is still
                                    // reported.
                                    notifyLoginSuccess(userInfo);
                                }

                            }
                        })
                .setNegativeButton("暂不绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skipping the binding reports login immediately.
                        notifyLoginSuccess(userInfo);
                    }

                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 返回键或点对话框外面关掉时同"暂不绑定"
                        notifyLoginSuccess(userInfo);
                    }

                }).show();
    }

}
