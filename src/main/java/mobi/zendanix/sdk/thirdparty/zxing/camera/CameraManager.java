/*
 * Process-wide holder of the device camera, created once by init and fetched with get. Callers
 * open the driver onto a surface, start the preview and request single frames, which the one-shot
 * preview callback posts to a handler as width, height and data; stopPreview and closeDriver undo
 * those steps. The camera field, the previewing flag and the pending handler make repeated open,
 * start, stop and request calls do nothing extra.
 */
package mobi.zendanix.sdk.thirdparty.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理：打开摄像头，预览到SurfaceHolder，按需取一帧预览数据.
 */
public final class CameraManager {

    /**
     * Null until init runs, so get returns null before that.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    /** 每次只把一帧(数据, 宽, 高)交给请求者 */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Clearing previewHandler after one message means a frame that arrives without a new
            // request is dropped.
            if (previewHandler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                previewHandler.obtainMessage(previewMessage, size.width,
                        size.height, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Later init calls keep the first manager and its context.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no camera it can open, which becomes an
            // IOException for the caller.
            if (camera == null) {
                throw new IOException("没有可用的摄像头");
            }
        }
        // The camera is opened only once and reused, but the preview surface is set on every call.
        camera.setPreviewDisplay(holder);
        // 竖屏时预览画面需要旋转90度
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Detaches any callback before stopping, and dropping previewHandler discards a frame
            // request still waiting.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /** 下一帧预览数据以message(arg1=宽, arg2=高, obj=数据)发给handler */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless the camera is open and previewing, so in that case no message is ever
        // posted to the handler.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
