/*
 * Loads PNG images stored on the class path beside this class and wraps them as plain or
 * nine-patch drawables. Bitmaps are decoded unscaled and tagged as mdpi, so Android scales them by
 * screen density when drawing. For a nine-patch, getNinePatchDrawable reads the one-pixel border,
 * markers finds the black runs on each edge, padding turns the content runs into margins, and
 * chunk serialises the divs and padding into the binary chunk NinePatchDrawable expects.
 */
package mobi.zendanix.sdk.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK内置图片（与本类同一包下的class-path资源），不需要Context。
 * 图片按mdpi绘制（1px = 1dp），显示时按屏幕密度缩放。
 */
public class ResourceLoader {

	/**
	 * Returns null for a null or empty name, for a resource that is not found, or when decoding
	 * fails; the stream is closed in every case where it was opened.
	 */
	private static Bitmap loadBitmap(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		InputStream in = ResourceLoader.class.getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Stops BitmapFactory from scaling while decoding; the density set below makes scaling
			// happen at draw time instead.
			options.inScaled = false;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap != null) {
				bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
			}
			return bitmap;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public static Drawable getBitmapDrawable(String name) {
		Bitmap bitmap = loadBitmap(name);
		// Resources.getSystem() stands in for a Context here; the bitmap's own mdpi density still
		// decides how it is scaled.
		return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(),
				bitmap);
	}

	/**
	 * 读取未编译的 *.9.png：四周1像素的黑色标记，上/左为拉伸区域，下/右为内容区域
	 */
	public static Drawable getNinePatchDrawable(String name) {
		Bitmap source = loadBitmap(name);
		if (source == null) {
			return null;
		}
		// The inner image excludes the one-pixel border on every side, so a 12x8 source gives a
		// 10x6 image.
		int width = source.getWidth() - 2;
		int height = source.getHeight() - 2;
		int[] top = new int[width];
		int[] bottom = new int[width];
		int[] left = new int[height];
		int[] right = new int[height];
		// Each edge is read between the corners: the top row at y 0 and the bottom row at y
		// height+1, both from x 1; the left column at x 0 and the right column at x width+1, both
		// from y 1.
		source.getPixels(top, 0, width, 1, 0, width, 1);
		source.getPixels(bottom, 0, width, 1, height + 1, width, 1);
		source.getPixels(left, 0, 1, 0, 1, 1, height);
		source.getPixels(right, 0, 1, width + 1, 1, 1, height);
		int[] xDivs = markers(top);
		int[] yDivs = markers(left);
		int[] xPadding = padding(markers(bottom), xDivs, width);
		int[] yPadding = padding(markers(right), yDivs, height);

		// Crops the border away, so div positions, counted from the first inner pixel, line up
		// with the cropped bitmap.
		Bitmap bitmap = Bitmap.createBitmap(source, 1, 1, width, height);
		bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
		Rect padding = new Rect(xPadding[0], yPadding[0], xPadding[1], yPadding[1]);
		return new NinePatchDrawable(Resources.getSystem(), bitmap, chunk(xDivs,
				yDivs, padding), padding, name);
	}

	/** 黑色标记段的起止位置：[start0, end0, start1, end1, ...] */
	private static int[] markers(int[] line) {
		List<Integer> divs = new ArrayList<Integer>();
		boolean inside = false;
		// The loop runs one step past the end, where black is false, so a run that reaches the
		// edge is still closed; the line [white, black, black, white, black] gives [1, 3, 4, 5].
		for (int i = 0; i <= line.length; i++) {
			boolean black = i < line.length && line[i] == Color.BLACK;
			if (black != inside) {
				divs.add(i);
				inside = black;
			}
		}
		int[] result = new int[divs.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = divs.get(i);
		}
		return result;
	}

	/** 内容区域转成两边的留白；没有内容标记时用拉伸区域 */
	private static int[] padding(int[] content, int[] stretch, int length) {
		// Content marks need at least a start and an end, otherwise the stretch divs give the
		// margins, and with neither the padding is zero; for length 10 and divs [2, 7] the result
		// is left 2, right 3.
		int[] divs = content.length >= 2 ? content : stretch;
		if (divs.length < 2) {
			return new int[] { 0, 0 };
		}
		return new int[] { divs[0], length - divs[divs.length - 1] };
	}

	/** 按Res_png_9patch的序列化格式生成chunk */
	private static byte[] chunk(int[] xDivs, int[] yDivs, Rect padding) {
		// One colour slot per region of the grid cut by the divs: 2 x divs and 2 y divs give 3 x 3
		// = 9 slots.
		int colors = (xDivs.length + 1) * (yDivs.length + 1);
		// Four single bytes and seven ints make a 32-byte header, followed by four bytes for each
		// x div, y div and colour.
		ByteBuffer buffer = ByteBuffer.allocate(
				32 + 4 * (xDivs.length + yDivs.length + colors)).order(
				ByteOrder.nativeOrder());
		buffer.put((byte) 1);
		buffer.put((byte) xDivs.length);
		buffer.put((byte) yDivs.length);
		buffer.put((byte) colors);
		buffer.putInt(0);
		buffer.putInt(0);
		// The chunk stores padding as left, right, top, bottom, not in Rect's left, top, right,
		// bottom order.
		buffer.putInt(padding.left);
		buffer.putInt(padding.right);
		buffer.putInt(padding.top);
		buffer.putInt(padding.bottom);
		buffer.putInt(0);
		for (int x : xDivs) {
			buffer.putInt(x);
		}
		for (int y : yDivs) {
			buffer.putInt(y);
		}
		for (int i = 0; i < colors; i++) {
			buffer.putInt(1); // NO_COLOR
		}
		return buffer.array();
	}
}
