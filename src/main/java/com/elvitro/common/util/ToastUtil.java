/*
 * Shows a long toast through the application context rather than the Context passed in.
 */
package com.elvitro.common.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    private static Handler mHandler = new Handler();

    public static void showToast(Context context, String str) {
        Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }
}
