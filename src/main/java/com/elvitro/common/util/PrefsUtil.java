/*
 * Reads and writes boolean flags in one private SharedPreferences file, opened afresh on each
 * call.
 */
package com.elvitro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // All values share the preferences file djq_config.
        return context.getSharedPreferences("djq_config", Context.MODE_PRIVATE);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(key, value);
        // commit writes synchronously and returns true only if the new value reached storage.
        return edit.commit();
    }
}
