/*
 * Runs the payment screen for the PaymentInfo passed as the payment_info extra. Choosing qrpay
 * hands the order fields to PaymentQRPayActivity and finishes. Any other payway, or card details,
 * goes through submitOrder, which posts the order as JSON; on result 1 it notifies the SDK, shows
 * a toast and finishes. The content switches between paymentView and a lazily built ServiceView,
 * and serviceShown lets back return to payment before cancelling.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentProgressView;
import mobi.zendanix.sdk.game.activity.view.PaymentView;
import mobi.zendanix.sdk.game.activity.view.ServiceView;
import mobi.zendanix.sdk.game.activity.view.payment.OnCardInfoInputCompleteListener;
import mobi.zendanix.sdk.game.activity.view.payment.OnPaywayAmountChooseListener;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.VerifyAndModifyResult;
import mobi.zendanix.sdk.game.object.parser.VerifyAndModifyResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;

import org.json.JSONObject;

/**
 * 支付界面：选择支付方式和金额（或填写充值卡）后提交订单，结果通知游戏.
 */
public class PaymentActivity extends Activity implements
        OnPaywayAmountChooseListener, OnCardInfoInputCompleteListener,
        PaymentView.OnBackButtonClickListener,
        PaymentView.OnServiceCenterButtonClickListener {

    /**
     * Read once in onCreate; every handler uses it and its UserInfo without a null check.
     */
    private PaymentInfo paymentInfo;
    private PaymentView paymentView;
    private ServiceView serviceView;
    /**
     * True only while serviceView is the content view; onBackPressed reads it to choose between
     * returning to payment and cancelling.
     */
    private boolean serviceShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据后台竖屏标志进行调整
        if (GameSDK.getSdkIsLandscape()) {// 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("payment_info");

        paymentView = new PaymentView(this, paymentInfo);
        paymentView.setOnPaywayAmountChooseListener(this);
        paymentView.setOnCardInfoInputCompleteListener(this);
        paymentView.setOnBackButtonClickListener(this);
        paymentView.setOnServiceCenterButtonClickListener(this);
        setContentView(paymentView);
    }

    @Override
    public void onChoosePaywayAmount(String payway, int amount) {
        // Comparing on the literal's side means a null payway takes the order path instead of
        // throwing.
        if ("qrpay".equals(payway)) {
            // 扫码页面自己通知支付结果
            UserInfo userInfo = paymentInfo.getUserInfo();
            Intent intent = new Intent(this, PaymentQRPayActivity.class);
            intent.putExtra("device_id", paymentInfo.getDeviceId());
            intent.putExtra("payway", payway);
            intent.putExtra("packet_id", paymentInfo.getPackageId());
            intent.putExtra("game_id", paymentInfo.getGameId());
            intent.putExtra("game_server_id", paymentInfo.getServerId());
            intent.putExtra("cp_order_id", paymentInfo.getCpOrderId());
            // user_id goes out as a String here, while submitOrder puts the value returned by
            // getUserId as it is.
            intent.putExtra("user_id", String.valueOf(userInfo.getUserId()));
            intent.putExtra("total_fee", amount);
            intent.putExtra("ratio", paymentInfo.getRatio());
            intent.putExtra("coin_name", paymentInfo.getCoinName());
            startActivity(intent);
            finish();
        } else {
            submitOrder(payway, amount, null, null);
        }
    }

    @Override
    public void onCardInfoInputComplete(String payway, int amount,
                                        String cardNumber, String cardPassword) {
        // Card payments reuse submitOrder with the card fields; the other path passes null so
        // those keys are left out.
        submitOrder(payway, amount, cardNumber, cardPassword);
    }

    /**
     * 提交订单，卡号为null时不是充值卡支付
     */
    private void submitOrder(String payway, int amount, String cardNumber,
                             String cardPassword) {
        try {
            UserInfo userInfo = paymentInfo.getUserInfo();
            JSONObject param = new JSONObject();
            param.put("device_id", paymentInfo.getDeviceId());
            param.put("packet_id", paymentInfo.getPackageId());
            param.put("game_id", paymentInfo.getGameId());
            param.put("game_server_id", paymentInfo.getServerId());
            param.put("cp_order_id", paymentInfo.getCpOrderId());
            param.put("user_id", userInfo.getUserId());
            param.put("login_account", userInfo.getLoginAccount());
            param.put("session_id", userInfo.getSessionId());
            param.put("payway", payway);
            param.put("total_fee", amount);
            param.put("ratio", paymentInfo.getRatio());
            param.put("coin_name", paymentInfo.getCoinName());
            // Only cardNumber is checked; cardPassword is put next to it, and if it is null,
            // JSONObject.put leaves no card_password key.
            if (cardNumber != null) {
                param.put("card_no", cardNumber);
                param.put("card_password", cardPassword);
            }

            HttpRequest<VerifyAndModifyResult> order = new HttpRequest<VerifyAndModifyResult>(
                    this, new PaymentProgressView(this),
                    new VerifyAndModifyResultParser(),
                    new HttpCallback<VerifyAndModifyResult>() {
                        @Override
                        public void onSuccess(VerifyAndModifyResult result) {
                            // Only result 1 counts as paid; other codes go to the callback's own
                            // onFailure, which shows the server message and keeps the screen open
                            // for another try.
                            if (result.getResult() == 1) {
                                GameSDK.getInstance().notifyPaymentFinish();
                                GameSDK.getInstance().makeToast("支付成功！");
                                finish();
                            } else {
                                onFailure(result.getResult(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int result, String message) {
                            GameSDK.getInstance().makeToast(message);
                        }
                    });
            // Unlike the other SDK requests, this one uses Constants.paymentUrl plus a fixed path
            // instead of formatting SERVER_URL.
            order.execute(Constants.paymentUrl + "/api/v1/order", param.toString());
        } catch (Exception e) {
            // Failures while building the JSON or starting the request show a toast and leave the
            // Activity open.
            GameSDK.getInstance().makeToast("提交支付信息错误！");
        }
    }

    @Override
    public void onBackButtonClick() {
        // Cancellation is reported before finish, whether the back button or the system back key
        // led here.
        GameSDK.getInstance().notifyPaymentCancelled();
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back first leaves the service center; only from the payment view does it cancel.
        if (serviceShown) {
            showPaymentView();
        } else {
            onBackButtonClick();
        }
    }

    @Override
    public void onServiceCenterButtonClick() {
        // Built on first use and reused afterwards, so it keeps its state between visits.
        if (serviceView == null) {
            serviceView = new ServiceView(this, paymentInfo.getUserInfo());
            serviceView.setOnBackButtonClickListener(new ServiceView.OnBackButtonClickListener() {
                @Override
                public void onBackButtonClick() {
                    showPaymentView();
                }
            });
        }
        setContentView(serviceView);
        serviceShown = true;
    }

    /**
     * Both switches set the content view and the flag together, so serviceShown always matches
     * what is on screen.
     */
    private void showPaymentView() {
        setContentView(paymentView);
        serviceShown = false;
    }
}
