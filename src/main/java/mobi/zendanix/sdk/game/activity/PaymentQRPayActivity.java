package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentProgressView;
import mobi.zendanix.sdk.game.activity.view.QRPayView;
import mobi.zendanix.sdk.game.object.QRPayResult;
import mobi.zendanix.sdk.game.object.parser.QRPayResultParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.thirdparty.zxing.CaptureViewHolder;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;
import mobi.zendanix.sdk.thirdparty.zxing.decoding.CaptureActivityHandler;
import mobi.zendanix.sdk.thirdparty.zxing.decoding.InactivityTimer;
import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;
import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 * 二维码支付Activity，扫描到二维码后，将启动此Activity的Intent中的支付参数提交到二维码中的地址.
 */
public class PaymentQRPayActivity extends Activity implements
        CaptureViewHolder, SurfaceHolder.Callback {
    // ################ 控件 ################ //
    private QRPayView qrPayView;

    // ################ 生命周期回调相关内容 ################ //
    private CaptureActivityHandler handler;
    /**
     * Taken from the QR view in onCreate; it draws the scan frame and the captured bitmap.
     */
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, so onResume knows whether to open the camera itself or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Passed as is to CaptureActivityHandler when initCamera creates it.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Set to true in every onResume, so scan feedback vibration is on whenever the activity is in
     * the foreground.
     */
    private boolean vibrate;
    /**
     * Vibration length in milliseconds, used by vibrate().
     */
    private static final long VIBRATE_DURATION = 200L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSDK.getInstance();
        // 根据后台竖屏标志进行调整
        if (GameSDK.getSdkIsLandscape()) {// 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        qrPayView = new QRPayView(this);
        setContentView(qrPayView);
        // Runs before the CameraManager.get() calls in initCamera and onPause.
        CameraManager.init(getApplication());

        viewfinderView = qrPayView.getViewfinderView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = qrPayView.getSurfaceView();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on old Android versions; newer
            // versions ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared on each resume, so a handler created afterwards receives null formats and a null
        // character set.
        decodeFormats = null;
        characterSet = null;

        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops decoding before the camera is closed. Nulling the handler makes initCamera build a
        // fresh one after the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The camera is released on every pause and reopened through initCamera on resume.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in onCreate.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the SDK is then told that the payment was
        // cancelled.
        GameSDK.getInstance().notifyPaymentCancelled();
    }

    /**
     * Initializes the camera and starts the handler to begin decoding.
     *
     * @param surfaceHolder The surface object which the camera will draw
     *                      preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open (an IOException or RuntimeException), the method returns
        // with no handler, so nothing is decoded until a later resume succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Keeps an existing handler, so a second call does not start a second decoder.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        // Null while paused or after the camera failed to open.
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Reports the scan to the inactivity timer.
        inactivityTimer.onActivity();
        // 扫描成功之后的振动提示
        viewfinderView.drawResultBitmap(barcode);
        vibrate();
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE
                && !StringUtil.isEmpty(rawResult.getText())
                && rawResult.getText().startsWith("http://")) {
            // The payment parameters come from the Intent that started this activity; with no
            // Intent, nothing happens after the vibration.
            final Intent intent = getIntent();
            if (intent != null) {
                try {
                    // On success: a toast asks the user to finish payment on the computer, then
                    // the activity finishes and the SDK is told the payment finished. On failure:
                    // the message is shown and the activity finishes without notifying the SDK.
                    HttpCallback<QRPayResult> dataCallback = new HttpCallback<QRPayResult>() {
                        @Override
                        public void onSuccess(QRPayResult result) {
                            GameSDK.getInstance(PaymentQRPayActivity.this)
                                    .makeToast("支付信息提交成功，请在电脑上完成支付流程！");


                            finish();
                            GameSDK.getInstance(PaymentQRPayActivity.this)
                                    .notifyPaymentFinish();
                        }

                        @Override
                        public void onFailure(int result, String message) {
                            GameSDK.getInstance(PaymentQRPayActivity.this)
                                    .makeToast("支付失败：" + message);

                            finish();
                        }
                    };

                    // While the request runs, a PaymentProgressView is shown; the response is
                    // parsed by QRPayResultParser.
                    HttpRequest<QRPayResult> qrPayUploader = new HttpRequest<QRPayResult>(
                            this, new PaymentProgressView(this),
                            new QRPayResultParser(), dataCallback);

                    String deviceId = intent.getStringExtra("device_id");
                    String payway = intent.getStringExtra("payway");
                    // Missing int extras become 0 and missing string extras become null.
                    int packegeId = intent.getIntExtra("packet_id", 0);
                    int gameId = intent.getIntExtra("game_id", 0);
                    int serverId = intent.getIntExtra("game_server_id", 0);
                    String cpOrderId = intent.getStringExtra("cp_order_id");
                    String userId = intent.getStringExtra("user_id");
                    int amount = intent.getIntExtra("total_fee", 0);
                    int ratio = intent.getIntExtra("ratio", 0);
                    String coinName = intent.getStringExtra("coin_name");

                    // The JSON keys repeat the Intent extra names.
                    JSONObject param = new JSONObject();
                    param.put("device_id", deviceId);
                    param.put("packet_id", packegeId);
                    param.put("payway", payway);
                    param.put("game_id", gameId);
                    param.put("game_server_id", serverId);
                    param.put("cp_order_id", cpOrderId);
                    param.put("user_id", userId);
                    param.put("total_fee", amount);
                    param.put("ratio", ratio);
                    param.put("coin_name", coinName);
                    LogUtil.d(rawResult.getText());
                    // The scanned URL is the request target and the JSON text is the body.
                    qrPayUploader.execute(rawResult.getText(),
                            param.toString());

                } catch (Exception e) {
                    // Reached if building the JSON or starting the request throws. The activity
                    // stays open after the toast.
                    Toast.makeText(this, "提交支付信息错误！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            Toast.makeText(this, "二维码解码错误，请退出再试！", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    private void vibrate() {
        // The system vibrator is used only while the flag set in onResume is true.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
