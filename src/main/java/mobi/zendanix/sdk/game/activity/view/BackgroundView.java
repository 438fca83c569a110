/*
 * Decodes the named asset once in the constructor and shows it with CENTER_CROP, which fills the
 * view at its aspect ratio and crops the overflow. A missing or unreadable asset is logged and
 * leaves the view empty.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

import mobi.zendanix.sdk.util.LogUtil;

/**
 * 全屏背景: 应用 assets 中的一张图片, 铺满整个界面.
 */
public class BackgroundView extends ImageView {

	public BackgroundView(Context context, String assetName) {
		super(context);

		setScaleType(ScaleType.CENTER_CROP);
		try {
			InputStream in = context.getAssets().open(assetName);
			setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
