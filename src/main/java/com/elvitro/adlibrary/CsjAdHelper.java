/*
 * Wraps TTAdSdk for initialisation, splash loading and full-screen video. initSdk registers the
 * app configuration and ignores the init result. loadSplash hands the whole outcome to a
 * SplashLoadListener, which owns display and every SplashCallback call. loadFullScreenVideo
 * requests a preloaded video and shows it only from the cached callback that carries an ad object,
 * resetting the AdSwitch counter to 3 just before display.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class CsjAdHelper {
    public void initSdk(Context context) {
        // Both init callbacks are empty, so a failed init goes unreported here; later load errors
        // surface only through their own listeners.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_APP_ID").useTextureView(true).appName("修心木鱼").titleBarTheme(1).allowShowNotify(true).debug(false).directDownloadNetworkType(2).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
            public void fail(int code, String message) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
            public void success() {
            }
        });
    }

    public void loadSplash(Context context, FrameLayout frameLayout, SplashCallback splashCallback) {
        Log.e("loadSplash", "进来了");
        // Requests an express splash 1080 wide with height 0, and passes 3000 as the last
        // argument, the load timeout in milliseconds.
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID").setExpressViewAcceptedSize(1080.0f, 0.0f).build(), new SplashLoadListener(this, splashCallback, frameLayout, context), 3000);
    }

    public void loadFullScreenVideo(final Context context) {
        // With the PRELOAD load type nothing is shown from onFullScreenVideoAdLoad or the
        // no-argument cached callback; display waits for the cached callback that receives the ad.
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId("YOUR_FULLSCREEN_CODE_ID").setSupportDeepLink(true).setAdLoadType(TTAdLoadType.PRELOAD).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
            public void onError(int code, String message) {
                // Load errors are only logged, and no caller is notified.
                LogUtils.logError("loadInteractionExpressAd", code + message);
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
            public void onFullScreenVideoCached() {
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // With no ad object, nothing is shown and the counter is left as it was.
                if (ad == null) {
                    return;
                }
                // The counter is reset before the show call, so it changes even if display then
                // fails.
                AdSwitch.setOpenAdCount(context, 3);
                // The cast needs an Activity context; an Application context throws
                // ClassCastException here.
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // Every interaction callback is empty, so close, skip and completion are not
                // passed on to callers.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdClose() {
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdShow() {
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdVideoBarClick() {
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onSkippedVideo() {
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onVideoComplete() {
                    }
                });
            }
        });
    }
}
