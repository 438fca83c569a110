/*
 * Converts dp to pixels, rounding to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;

public class MetricUtil {

	/** dp → px，按屏幕密度换算并四舍五入 */
	public static int getDip(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
