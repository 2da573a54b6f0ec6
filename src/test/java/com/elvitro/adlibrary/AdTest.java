/*
 * Robolectric tests of the ad library: setup done at app start, the open-ad counter on the home
 * screen, the ad on/off check, and the splash path for success, failure and adMode none. The calls
 * list records each SplashCallback call in order, so comparing its string checks both order and
 * count. Static state is reset before each test, and adMode is restored after it.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elvitro.FreshStart;
import com.elvitro.xxmuyu.activity.HomeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private final List<String> calls = new ArrayList<>();
    private final SplashCallback splashCallback = new SplashCallback() {
        @Override
        public void onAdResult(boolean result) {
            calls.add("onAdResult(" + result + ")");
        }

        @Override
        public void onStart() {
            calls.add("onStart");
        }
    };

    @Before
    public void freshStart() {
        FreshStart.reset();
    }

    @After
    public void restoreAdMode() {
        // FreshStart leaves AdSwitch.adMode alone, so without this a test that sets modeNone would
        // leak it into later tests.
        AdSwitch.adMode = 1;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts only direct children of the content frame that are TextViews with the text 广告; an ad
     * view nested deeper is not counted.
     */
    private static int adsShownOn(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int ads = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            ads += child instanceof TextView && "广告".contentEquals(((TextView) child).getText()) ? 1 : 0;
        }
        return ads;
    }

    @Test
    public void theAppStartConfiguresOkGoAndTheAdSdk() {
        // Robolectric creates the manifest's application before each test, so these values come
        // from its start-up.
        OkGo okGo = OkGo.getInstance();
        OkHttpClient client = okGo.getOkHttpClient();
        assertEquals(20000, client.readTimeoutMillis());
        assertEquals(20000, client.writeTimeoutMillis());
        assertEquals(20000, client.connectTimeoutMillis());
        assertEquals(Proxy.NO_PROXY, client.proxy());
        assertTrue(client.interceptors().get(0) instanceof HttpLoggingInterceptor);
        assertEquals(4, okGo.getRetryCount());
        assertEquals(CacheMode.REQUEST_FAILED_READ_CACHE, okGo.getCacheMode());
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void homeShowsTheFullScreenAdWhenTheCountIsUsedUp() {
        // The counter is -1 before any home screen and 3 once the first home has shown its one ad.
        // It drops to 2 after that home is destroyed, and a second home shows no ad and leaves it
        // at 2.
        assertEquals(-1, AdSwitch.getOpenAdCount(context()));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, adsShownOn(controller.get()));
        assertEquals(3, AdSwitch.getOpenAdCount(context()));
        controller.pause().stop().destroy();
        assertEquals(2, AdSwitch.getOpenAdCount(context()));
        assertEquals(0, adsShownOn(Robolectric.setupActivity(HomeActivity.class)));
        assertEquals(2, AdSwitch.getOpenAdCount(context()));
    }

    @Test
    public void adsAreOnByTheStoredFlagOrFourDaysPastTheReleaseDate() {
        // A first time five days and one second after the second gives {0, 0, 1, 5}, one a day
        // before gives {24, 0, 0, 0}, and a date with no time gives all zeros.
        assertArrayEquals(new int[]{0, 0, 1, 5}, DateUtils.getTimeDifference("2023-08-23 12:00:01", "2023-08-18 12:00:00"));
        assertArrayEquals(new int[]{24, 0, 0, 0}, DateUtils.getTimeDifference("2023-08-17 12:00:00", "2023-08-18 12:00:00"));
        assertArrayEquals(new int[]{0, 0, 0, 0}, DateUtils.getTimeDifference("2023-08-17", "2023-08-18 12:00:00"));
        assertTrue(AdSwitch.isAdEnabled(context()));
        assertEquals(false, AdSwitch.openAdFlag);
        SpUtils.putBoolean(context(), "OPEN_AD", true);
        assertTrue(AdSwitch.isAdEnabled(context()));
        assertEquals(true, AdSwitch.openAdFlag);
    }

    @Test
    public void theSplashShowsInTheContainerAndItsCloseLetsTheCallerStart() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        // Showing adds one view and reports onAdResult(false); clicking that view removes it,
        // reports onAdResult(false) again, then onStart.
        new AdManager().showSplashAd(activity, container, splashCallback);
        assertEquals(1, container.getChildCount());
        assertEquals("[onAdResult(false)]", calls.toString());
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[onAdResult(false), onAdResult(false), onStart]", calls.toString());
    }

    /**
     * The stand-in SDK always fills, so the failures are reported here as the SDK reports them.
     */
    @Test
    public void aSplashThatFailsToLoadOrRenderStillLetsTheCallerStart() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Built directly so each failure callback can be fed an error; the load failure and the
        // render failure with a null ad each call onStart once.
        SplashLoadListener listener = new SplashLoadListener(new CsjAdHelper(), splashCallback, new FrameLayout(activity), activity);
        listener.onSplashLoadFail(new CSJAdError(20001, "no fill"));
        listener.onSplashRenderFail(null, new CSJAdError(4011, "render failed"));
        assertEquals("[onStart, onStart]", calls.toString());
    }

    @Test
    public void withAdModeNoneTheSplashGoesThroughTheDelegate() {
        AdSwitch.adMode = AdSwitch.modeNone;
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        new AdManager().showSplashAd(activity, container, splashCallback);
        assertEquals(0, container.getChildCount());
        assertTrue(calls.isEmpty());
    }
}
