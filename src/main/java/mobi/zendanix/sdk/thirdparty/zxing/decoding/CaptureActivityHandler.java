/*
 * Drives the scan loop between the main thread and a background decode thread. The constructor
 * configures a MultiFormatReader, starts the decode thread and the camera preview, and asks for
 * the first frame; CameraManager posts that frame to decodeHandler, and decode posts success or
 * failure back to this main-thread handler. A failure requests the next frame, while a success
 * stops scanning and hands the result to the holder. quitSynchronously ends the loop and waits for
 * the decode thread to finish.
 */
package mobi.zendanix.sdk.thirdparty.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import mobi.zendanix.sdk.thirdparty.zxing.CaptureViewHolder;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;

/**
 * 扫描流程：开始预览，在解码线程里逐帧解码，解出结果后在主线程交给handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE is handled by decodeHandler on the decode thread; the other two codes come back to
     * this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureViewHolder holder;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Read and written on the main thread only; once false, later results are ignored.
     */
    private boolean scanning;

    public CaptureActivityHandler(CaptureViewHolder holder,
            Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage and every holder call run on the UI thread
        // whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.holder = holder;

        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // With no formats given, only QR codes are looked for.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // arg1 and arg2 carry the frame width and height filled in by CameraManager's
                // preview callback.
                decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
            }
        };

        scanning = true;
        CameraManager.get().startPreview();
        requestDecode();
    }

    /** 解码一帧NV21预览数据(前width*height字节为亮度) */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // The crop covers the whole frame with no horizontal flip; only the first width*height
        // luminance bytes are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            // This runs on the decode thread, but obtainMessage targets this main-thread handler,
            // so the result and thumbnail reach handleMessage on the UI thread.
            obtainMessage(DECODE_SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
        } catch (ReaderException re) {
            obtainMessage(DECODE_FAILED).sendToTarget();
        } finally {
            // Resets the reader after every attempt, successful or not, so no state carries into
            // the next frame.
            reader.reset();
        }
    }

    private void requestDecode() {
        // Asks for exactly one frame; the next request only comes from a DECODE_FAILED message, so
        // frames never pile up.
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        holder.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        // Drops messages that arrive after a success or after quitSynchronously.
        if (!scanning) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            scanning = false;
            Object[] decoded = (Object[]) message.obj;
            holder.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (message.what == DECODE_FAILED) {
            requestDecode();
        }
    }

    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        // quit lets the decode thread finish its current message, join waits for that, and the
        // removals then discard any result it posted so none reaches the holder; an interrupt
        // during join is restored on the thread.
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
