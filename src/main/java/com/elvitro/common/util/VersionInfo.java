package com.elvitro.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionInfo {
    /**
     * The manifest's versionName, or "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
