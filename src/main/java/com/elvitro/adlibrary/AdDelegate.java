/*
 * AdManager uses this class for its preload call and whenever AdSwitch.adMode equals modeNone; its
 * callback, preload and splash methods do nothing, and showInteractionAd only writes an error log
 * line.
 */
package com.elvitro.adlibrary;

import android.content.Context;
import android.widget.FrameLayout;

public class AdDelegate {
    public void setAdCallback(AdCallback adCallback) {
    }

    public void preloadAd(Context context) {
    }

    public void showSplash(Context context, FrameLayout frameLayout, SplashCallback splashCallback) {
    }

    public void showInteractionAd(Context context) {
        LogUtils.logError("loadInteractionExpressAd", "快手");
    }
}
