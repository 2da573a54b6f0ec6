/*
 * Static accessors for one private SharedPreferences file shared by the ad gate. Each call fetches
 * the preferences again from the given context. The put methods use commit, so they write
 * synchronously and return whether the write succeeded.
 */
package com.elvitro.adlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // All keys share the "app_config" file.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPrefs(context).edit().putInt(key, value).commit();
    }
}
