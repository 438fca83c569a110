package com.unionpay.mpay.global;

import android.content.Context;

import com.unionpay.mpay.utils.c;

public final class a {

    public static int a = 48;

    public static int b = 8;

    public static int c_3 = 4;

    public static int d = 12;

    public static int e = 8;

    public static int f = 8;

    public static int g = 4;

    public static int h = 8;

    public static int i = 2;

    public static int j = 16;

    public static int k = 52;

    public static int l = 32;

    public static int m = 54;

    public static int n = 45;

    public static int o = 35;

    public static int p = 40;

    public static int q = 54;

    public static int r = 10;

    public static int s = 0;

    public static int t = 28;

    public static int u = 30;

    public static int v = 25;

    public static int w = 40;

    /**
     * x copies m's initial value when the class loads, before any conversion, so a(Context)
     * converts x separately instead of reusing the converted m.
     */
    public static int x = m;

    public static int y = 46;

    public static int z = 45;

    public static int A = 60;

    public static int B = 32;

    public static int C = 6;

    public static int D = 30;

    public static int E = 113;

    public static int F = 25;

    public static int G = 25;

    public static int H = 1;

    public static int I = 0;

    public static int J = 5;

    public static int K = 1;

    /**
     * Set only at the end of a(Context); while it is false the fields still hold their unconverted
     * values.
     */
    private static boolean L = false;

	/**
	 * 只执行一次：按屏幕密度换算各尺寸，并记录屏幕宽高（宽取较小的一边）
	 */
    public static void a(Context context) {

        if (!L) {

            a = c.a(context, a);
            b = c.a(context, b);
            c_3 = c.a(context, c_3);
            d = c.a(context, d);
            e = c.a(context, e);
            f = c.a(context, f);
            g = c.a(context, g);
            h = c.a(context, h);
            i = c.a(context, i);
            j = c.a(context, j);
            k = c.a(context, k);
            l = c.a(context, l);
            m = c.a(context, m);
            n = c.a(context, n);
            o = c.a(context, o);
            p = c.a(context, p);
            q = c.a(context, q);
            r = c.a(context, r);
            s = context.getResources().getDisplayMetrics().heightPixels;
            t = c.a(context, t);
            u = c.a(context, u);
            v = c.a(context, v);
            y = c.a(context, y);
            w = c.a(context, w);
            z = c.a(context, z);
            B = c.a(context, B);
            C = c.a(context, C);
            x = c.a(context, x);
            D = c.a(context, D);
            E = c.a(context, E);
            F = c.a(context, F);
            G = c.a(context, G);
            H = c.a(context, H);
            I = context.getResources().getDisplayMetrics().widthPixels;
            // Adding 0.5 and truncating rounds to the nearest int: density 1.5 gives 2, and 2.75
            // gives 3.25, so 3.
            K = (int)(context.getResources().getDisplayMetrics().density + 0.5);
            if (I > s) {
                I += s;
                s = I - s;
                I = I - s;
            }
            J = c.a(context, J);
            L = true;
        }
    }
}
