package com.elvitro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static boolean getBoolean3(Context context, String str, boolean z) {
        return getPrefs(context).getBoolean(str, z);
    }

    private static SharedPreferences getPrefs(Context context) {
        // All values share the preferences file djq_config. Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("djq_config", 0);
    }

    public static boolean putBoolean3(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(str, z);
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }
}
