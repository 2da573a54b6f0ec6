/*
 * Sets up networking and the ad SDK, then routes splash and full-screen ad requests. init
 * configures the shared OkGo instance with an OkHttp client of 20-second timeouts and no proxy,
 * then calls the delegate preload and initialises TTAdSdk, which the CsjAdHelper show paths rely
 * on. Each show method first asks AdSwitch whether ads are enabled and returns silently if not. It
 * then sends the request to AdDelegate when adMode equals modeNone, and to CsjAdHelper otherwise.
 */
package com.elvitro.adlibrary;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager {
    public void init(Context context) {
        // Only logs a random 0 or 1; adMode is left unchanged.
        LogUtils.logError("adType", "" + new Random().nextInt(2));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        long timeout = 20000;
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.proxy(Proxy.NO_PROXY);
        OkGo okGo = OkGo.getInstance();
        // The cast requires an Application context; an Activity context throws ClassCastException
        // here.
        okGo.init((Application) context);
        okGo.setOkHttpClient(builder.build());
        // A failed request falls back to the cached response, and a request is retried up to four
        // times.
        okGo.setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        okGo.setRetryCount(4);
        new AdDelegate().preloadAd(context);
        new CsjAdHelper().initSdk(context);
    }

    public void showSplashAd(final Context context, FrameLayout frameLayout, final SplashCallback splashCallback) {
        // When ads are disabled, splashCallback is never invoked, so the caller has to continue on
        // its own.
        if (!AdSwitch.isAdEnabled(context)) {
            return;
        }
        // adMode defaults to 1 and modeNone to 0, so this branch is skipped and CsjAdHelper
        // handles the ad unless some code changes these public static fields.
        if (AdSwitch.adMode == AdSwitch.modeNone) {
            AdDelegate adDelegate = new AdDelegate();
            adDelegate.setAdCallback(new AdCallback() {
            });
            adDelegate.showSplash(context, frameLayout, splashCallback);
            return;
        }
        new CsjAdHelper().loadSplash(context, frameLayout, splashCallback);
    }

    public void showFullScreenAd(final Context context) {
        if (!AdSwitch.isAdEnabled(context)) {
            return;
        }
        if (AdSwitch.adMode == AdSwitch.modeNone) {
            AdDelegate adDelegate = new AdDelegate();
            adDelegate.setAdCallback(new AdCallback() {
            });
            adDelegate.showInteractionAd(context);
            return;
        }
        new CsjAdHelper().loadFullScreenVideo(context);
    }
}
