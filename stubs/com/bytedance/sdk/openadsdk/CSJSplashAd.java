package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash ad (an ad service, not served here): its view is the
 * placeholder; a click on it closes it and reports the click and the close.
 */
public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener splashAdListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd splashAd);

        void onSplashAdClick(CSJSplashAd splashAd);

        void onSplashAdClose(CSJSplashAd splashAd, int closeType);
    }

    CSJSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(final ViewGroup container) {
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.removeView(splashView);
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClick(CSJSplashAd.this);
                    splashAdListener.onSplashAdClose(CSJSplashAd.this, 1);
                }
            }
        });
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * 3 is a landing-page ad; only 4, a download ad, takes a download listener.
     */
    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
