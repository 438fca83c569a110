/*
 * Draws the scan overlay: a centred square frame, a translucent mask around it, a green border
 * and, after a successful scan, the captured thumbnail stretched into the frame. drawViewfinder
 * and drawResultBitmap swap that image and request a redraw, and the frame is recomputed from the
 * view size on every draw.
 */
package mobi.zendanix.sdk.thirdparty.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 取景框：框外半透明遮罩，框内为扫描区，解码成功后在框内显示扫到的画面.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.GREEN;

    private final Paint paint = new Paint();
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;

    public ViewfinderView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 居中的正方形扫描框，边长为短边的3/5
        int side = Math.min(width, height) * 3 / 5;
        // For a 1080x1920 view, side is 648 and the frame spans 216 to 864 horizontally and 636 to
        // 1284 vertically.
        frame.set((width - side) / 2, (height - side) / 2,
                (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Top and bottom strips span the full width, while left and right strips only fill the
        // frame's height, so no area is masked twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // A null source rect stretches the whole thumbnail into the frame, whatever its aspect
            // ratio.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /** 在扫描框里显示解码成功的画面 */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
