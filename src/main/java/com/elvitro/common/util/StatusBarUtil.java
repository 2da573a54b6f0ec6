package com.elvitro.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.gyf.barlibrary.ImmersionBar;
import com.elvitro.common.R;

public class StatusBarUtil {
    /**
     * context must be an Activity or the cast throws. Below API 19 this does nothing.
     */
    public static void setStatusBarColor(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 19) {
            ImmersionBar bar = ImmersionBar.with((Activity) context);
            bar.e(true);
            bar.v(i);
            bar.g();
        }
    }

    public static void setStatusBarStyle(Context context, boolean z) {
        // On API 23 and above, z is passed to the bar. Below that, z is ignored and colorGray333
        // is applied instead.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar bar = ImmersionBar.with((Activity) context);
            bar.x(z);
            bar.B();
            bar.e(false);
            bar.g();
            return;
        }
        ImmersionBar bar = ImmersionBar.with((Activity) context);
        bar.e(true);
        bar.v(R.color.colorGray333);
        bar.g();
    }
}
