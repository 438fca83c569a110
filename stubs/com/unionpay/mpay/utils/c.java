/*
 * Stand-in for the UnionPay payment plug-in's helper class com.unionpay.mpay.utils.c (the plug-in
 * is not in the repository): only the dp → px conversion that com.unionpay.mpay.global.a calls.
 */
package com.unionpay.mpay.utils;

import android.content.Context;

public final class c {

    private c() {
    }

    /** A size in dp as pixels at the screen's density, rounded. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
