package com.elvitro.xxmuyu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import com.elvitro.adlibrary.AdManager;
import com.elvitro.common.util.CrashHandler;
import com.elvitro.common.util.StorageDirs;
import com.elvitro.userlibrary.AppContext;

import org.litepal.LitePalApplication;

/**
 * Application base for the app; startup installs MultiDex, on Android P and later gives each
 * non-default process its own WebView data directory, and sets going the storage dir, the crash
 * handler, the ad manager and the user state.
 */
public class TQApplication extends LitePalApplication {

    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when no running process entry matches this pid, and also when context is
        // null.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public void setWebViewDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = getApplicationContext().getPackageName();
            // A null process name also differs from the package name, so the suffix call can
            // receive null.
            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                // WebView refuses to share one data directory across processes on P and later;
                // this must run before any WebView is created in the process.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWebViewDataDirectorySuffix(this);
        }
        // The storage dir comes first: the crash handler writes its logs under it.
        StorageDirs.initBaseDir();
        CrashHandler.getInstance().init(this);
        new AdManager().init(this);
        AppContext.init(this);
    }
}
