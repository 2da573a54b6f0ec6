package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal's Application base (LitePal is not served here): it keeps the app's context
 * for the store in {@link LitePal}.
 */
public class LitePalApplication extends Application {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
