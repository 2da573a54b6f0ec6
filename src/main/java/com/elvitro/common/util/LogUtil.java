/*
 * Both methods log at error level, and logError uses the fixed tag TQYT.
 */
package com.elvitro.common.util;

import android.util.Log;

public class LogUtil {
    public static void logError(String s) {
        Log.e("TQYT", s);
    }

    public static void logWithTag(String tag, String s) {
        Log.e(tag, s);
    }
}
