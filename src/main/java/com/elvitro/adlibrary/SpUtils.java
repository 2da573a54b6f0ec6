package com.elvitro.adlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE; all keys share the "app_config" file.
        return context.getSharedPreferences("app_config", 0);
    }

    public static boolean putBoolean2(Context context, String key, boolean value) {
        return getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt2(Context context, String key, int value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getPrefs(context).edit().putInt(key, value).commit();
    }
}
