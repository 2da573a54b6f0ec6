/*
 * Forwards splash interaction events to the SplashCallback held by the owning SplashLoadListener.
 * A click reports onAdResult(false) and a close calls onStart, each only when a callback was
 * supplied; the show event is ignored. Reading the callback through the listener keeps both
 * objects tied to the same caller.
 */
package com.elvitro.adlibrary;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

class SplashAdEventListener implements CSJSplashAd.SplashAdListener {
    final SplashLoadListener listener;

    SplashAdEventListener(SplashLoadListener splashLoadListener) {
        this.listener = splashLoadListener;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdShow(CSJSplashAd splashAd) {
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdClick(CSJSplashAd splashAd) {
        if (this.listener.callback != null) {
            this.listener.callback.onAdResult(false);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
        if (this.listener.callback != null) {
            this.listener.callback.onStart();
        }
    }
}
