/*
 * Applies status bar looks through ImmersionBar and casts the given Context to an Activity, so
 * callers must pass one.
 */
package com.elvitro.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.gyf.barlibrary.ImmersionBar;
import com.elvitro.common.R;

public class StatusBarUtil {
    public static void setStatusBarColor(Context context, int colorRes) {
        // Below API 19 nothing is changed. colorRes is a color resource id, not a color value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar bar = ImmersionBar.with((Activity) context);
            bar.fitsSystemWindows(true);
            bar.statusBarColor(colorRes);
            bar.init();
        }
    }

    public static void setStatusBarStyle(Context context, boolean darkFont) {
        // On API 23 and above, darkFont is passed to the bar. Below that, darkFont is ignored and
        // colorGray333 is applied instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar bar = ImmersionBar.with((Activity) context);
            bar.statusBarDarkFont(darkFont);
            bar.transparentStatusBar();
            bar.fitsSystemWindows(false);
            bar.init();
            return;
        }
        // Here content is laid out below the status bar, unlike the transparent API 23 path above,
        // which lets content draw behind it.
        ImmersionBar bar = ImmersionBar.with((Activity) context);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.colorGray333);
        bar.init();
    }
}
