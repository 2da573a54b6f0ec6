/*
 * Static gate that decides whether ads run, backed by SpUtils preferences. isAdEnabled copies the
 * stored OPEN_AD flag into openAdFlag, then returns true if that flag is set or if isExpired
 * holds. The OPEN_AD5 counter is read, decremented and overwritten here, and CsjAdHelper sets it
 * to 3 once a full-screen video is cached.
 */
package com.elvitro.adlibrary;

import android.content.Context;

public class AdSwitch {
    public static int adMode = 1;
    public static boolean openAdFlag = false;
    public static int modeNone = 0;

    public static int getOpenAdCount(Context context) {
        // Returns -1 while the counter has never been written.
        return SpUtils.getInt(context, "OPEN_AD5", -1);
    }

    // True once more than four days have passed since the fixed reference date
    private static boolean isExpired() {
        // Index 3 is the whole-day part; 4 days and 23 hours gives 4 and stays false, and any time
        // before the reference gives 0.
        int timeDifference = DateUtils.getTimeDifference(DateUtils.formatNow(DateUtils.DATE_TIME_FORMAT), "2023-08-18 12:00:00")[3];
        LogUtils.logError("Difference", "" + timeDifference);
        return timeDifference > 4;
    }

    public static boolean isAdEnabled(Context context) {
        boolean enabled = SpUtils.getBoolean(context, "OPEN_AD", false);
        openAdFlag = enabled;
        if (enabled || isExpired()) {
            return true;
        }
        return false;
    }

    public static void decrementOpenAdCount(Context context) {
        try {
            // The decrement starts from -1 when unset, giving -2; write errors are swallowed.
            SpUtils.putInt(context, "OPEN_AD5", getOpenAdCount(context) - 1);
        } catch (Exception unused) {
        }
    }

    public static void setOpenAdCount(Context context, int count) {
        try {
            SpUtils.putInt(context, "OPEN_AD5", count);
        } catch (Exception unused) {
        }
    }
}
