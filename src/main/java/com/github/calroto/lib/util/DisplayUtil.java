/*
 * Converts dp and sp values to pixels using the system display metrics rather than an app or
 * Activity context, returning either a truncated int or the exact float.
 */
package com.github.calroto.lib.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtil {
    public static int dp2px(float dpValue) {
        // The cast truncates toward zero: 10.3dp at density 2.0 gives 20.6, then 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, Resources.getSystem().getDisplayMetrics());
    }

    public static float dp2pxFloat(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2pxFloat(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, Resources.getSystem().getDisplayMetrics());
    }

}
