/*
 * Handles the outcome of one splash load started by CsjAdHelper.loadSplash. Load and render
 * failures call onStart so the caller can move on. A successful render reports onAdResult(false),
 * then either shows the splash view in the container or calls onStart when the ad cannot be shown.
 * It then attaches a SplashAdEventListener, which reads this object's callback to report clicks
 * and the close, and adds a download listener for ads whose interaction type is 4.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    final SplashCallback callback;
    final FrameLayout container;
    final Context context;

    /**
     * The CsjAdHelper argument is not stored; only the callback, container and context are kept
     * for the later SDK callbacks.
     */
    SplashLoadListener(CsjAdHelper csjAdHelper, SplashCallback splashCallback, FrameLayout frameLayout, Context context) {
        this.callback = splashCallback;
        this.container = frameLayout;
        this.context = context;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public void onSplashLoadSuccess() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public void onSplashLoadFail(CSJAdError error) {
        // With no ad to show, onStart lets the caller continue past the splash.
        Log.e("loadSplash", "render onError: 我进来了" + error.getMsg() + error.getCode());
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
        // Render failure likewise lets the caller continue.
        Log.e("loadSplash", "render onError: 我进来了" + error.getMsg() + error.getCode());
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // A null ad returns before any callback is invoked.
        if (splashAd == null) {
            return;
        }
        Log.e("loadSplash", "成功了" + (splashAd.getSplashView() == null));
        // This is reported before the show decision below, so one render can fire both
        // onAdResult(false) and onStart.
        if (this.callback != null) {
            this.callback.onAdResult(false);
        }
        // The cast requires an Activity context. Example: with a null container, onStart fires at
        // once, and the event listener below is still attached.
        if (splashAd.getSplashView() == null || this.container == null || ((Activity) this.context).isFinishing()) {
            if (this.callback != null) {
                this.callback.onStart();
            }
        } else {
            splashAd.showSplashView(this.container);
        }
        // Attached after display starts; later clicks and the close reach the same callback as
        // this listener.
        splashAd.setSplashAdListener(new SplashAdEventListener(this));
        if (splashAd.getInteractionType() == 4) {
            // Every download event except the first active one is ignored, and that one only sets
            // the flag.
            splashAd.setDownloadListener(new TTAppDownloadListener() {
                boolean downloadStarted = false;

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!this.downloadStarted) {
                        this.downloadStarted = true;
                    }
                }

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onInstalled(String fileName, String appName) {
                }

                @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
                public void onIdle() {
                }
            });
        }
    }
}
