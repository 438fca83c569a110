/*
 * Stacks a full-size camera SurfaceView and a full-size ViewfinderView in a FrameLayout; the later
 * child draws on top, so the viewfinder overlays the preview. The getters hand both views to the
 * code that runs the scan.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;

/**
 * 二维码扫描界面：摄像头预览铺满全屏，上面叠加取景框.
 */
public class QRPayView extends FrameLayout {

	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;

	public QRPayView(Context context) {
		super(context);

		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		viewfinderView = new ViewfinderView(context);
		addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
}
