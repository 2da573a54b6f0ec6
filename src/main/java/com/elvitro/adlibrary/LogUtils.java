/*
 * Thin wrapper that writes each message at Android error level.
 */
package com.elvitro.adlibrary;

import android.util.Log;

public class LogUtils {
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
