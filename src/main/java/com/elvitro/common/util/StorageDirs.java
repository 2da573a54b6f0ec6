/*
 * Builds paths under a tqytFile folder at the external storage root. initBaseDir must run before
 * getCacheDir, which reads baseDir.
 */
package com.elvitro.common.util;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
    private static String baseDir = null;
    public static String cacheDirName = "tqytCacheFile";

    public static String getCacheDir() {
        // For example, with root /storage/emulated/0/ this gives
        // /storage/emulated/0/tqytFile/tqytCacheFile, and mkdir creates only that last level.
        String str = baseDir + File.separator + cacheDirName;
        File file = new File(str);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static void initBaseDir() {
        baseDir = getExternalRoot() + "tqytFile";
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdir();
        }
    }
}
