/*
 * Implemented by the scan screen: the decode handler asks it to clear the viewfinder before each
 * frame and hands it the decoded result with a thumbnail bitmap.
 */
package mobi.zendanix.sdk.thirdparty.zxing;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;

/**
 * 扫描界面：提供取景框，接收解码结果.
 */
public interface CaptureViewHolder {

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();

    void handleDecode(Result rawResult, Bitmap barcode);
}
