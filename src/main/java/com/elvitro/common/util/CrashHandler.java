/*
 * Once init has run, replaces the default uncaught exception handler for all threads. On a crash
 * it gathers the app version and Build fields, writes them with the stack trace to a timestamped
 * log in the StorageDirs cache directory, waits three seconds and kills the process. A previous
 * default handler is called only when the throwable is null.
 */
package com.elvitro.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Filled by collectDeviceInfo and never cleared, so repeated calls overwrite the same keys.
     */
    private Map<String, String> deviceInfo = new HashMap();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    private boolean handleException(Throwable th) {
        // A null throwable returns false, the only path that lets uncaughtException delegate to
        // the previous handler.
        if (th == null) {
            return false;
        }
        collectDeviceInfo(this.context);
        // Starts a separate thread that prepares a Looper and loops on it. Nothing here quits the
        // loop, so the thread runs until the process is killed.
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        saveCrashLog(th);
        return true;
    }

    /**
     * Returns the log file name, or null if creating or writing the file throws. If external
     * storage is not mounted, the name is still returned but no file is written.
     */
    private String saveCrashLog(Throwable th) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        // Each cause is printed again on its own, after the top-level trace that already lists it
        // in a Caused by section.
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        stringBuffer.append(stringWriter.toString());
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String fileName = "crash-" + this.dateFormat.format(new Date()) + "-" + currentTimeMillis + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String cacheDir = StorageDirs.getCacheDir();
                File file = new File(cacheDir);
                if (!file.exists()) {
                    // getCacheDir creates only the last directory level, while mkdirs here also
                    // adds any missing parents.
                    file.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(cacheDir + File.separator + fileName);
                // getBytes uses the platform default charset, UTF-8 on Android, while scanLogFile
                // reads the file back as GBK.
                fileOutputStream.write(stringBuffer.toString().getBytes());
                scanLogFile(cacheDir + File.separator + fileName);
                fileOutputStream.close();
                return fileName;
            }
            return fileName;
        } catch (Exception unused) {
            return null;
        }
    }

    // Reads the written log back line by line; the content is not used.
    private void scanLogFile(String path) {
        if (!new File(path).exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "GBK"));
            while (bufferedReader.readLine() != null) {
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores versionName (the text null when unset) and versionCode. It then stores each Build
     * field by name with its toString value. The empty catch skips any field whose read or
     * toString throws.
     */
    public void collectDeviceInfo(Context context) {
        try {
            // If the package is not found, the version keys are left unset.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Must run before any crash. It stores the context for collectDeviceInfo, keeps the current
     * default handler for delegation, then installs this instance.
     */
    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        // handleException returns true for every non-null throwable, so normally control falls
        // through to the kill path.
        if (!handleException(th)) {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, th);
                return;
            }
        }
        try {
            // Pauses three seconds, then kills this process and exits with status 1. An interrupt
            // only shortens the pause.
            Thread.sleep(3000L);
        } catch (InterruptedException unused) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
