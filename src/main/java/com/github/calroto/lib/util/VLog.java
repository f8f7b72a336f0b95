package com.github.calroto.lib.util;

import android.util.Log;

/**
 * The library's log, written through android.util.Log.
 */
public class VLog {

    private static final String TAG = "VLog";

    /**
     * Formats with String.format and logs at info level.
     */
    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
