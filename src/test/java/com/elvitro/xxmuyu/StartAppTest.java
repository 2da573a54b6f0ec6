/*
 * The app is started from its launcher intent, and the test checks what the first activity shows
 * and stores. Robolectric creates the manifest's application before the test runs, so the checks
 * on TQApplication, the default crash handler and the cache directory's parent see what
 * application startup left. FreshStart.reset runs first. The launcher class is looked up from the
 * package manager's launch intent and set up. Its title and merit text are printed, and then the
 * test checks the merit, the images, and the first MuYuManager row that LitePal holds.
 */
package com.elvitro.xxmuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.FreshStart;
import com.elvitro.adlibrary.DateUtils;
import com.elvitro.common.util.CrashHandler;
import com.elvitro.common.util.StorageDirs;
import com.elvitro.xxmuyu.bean.MuYuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app as Android does: the manifest's launcher through TQApplication, then prints what
 * Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void theLauncherOpensHomeThroughTheApplication() throws Exception {
        FreshStart.reset();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TQApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The parent of the cache directory must exist as a directory once the application has
        // started.
        assertTrue(new File(StorageDirs.getCacheDir()).getParentFile().isDirectory());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elvitro.xxmuyu");
        // The launcher class is loaded by name and cast with asSubclass, which throws if the
        // manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        String title = ((TextView) home.findViewById(R.id.actionTitle)).getText().toString();
        String merit = ((TextView) home.findViewById(R.id.tvNum)).getText().toString();
        System.out.println(title + "\n" + merit);
        // A fresh start shows zero merit with the first skin and background drawables.
        assertEquals("功德：0", merit);
        assertEquals(R.drawable.ic_skin_1, shadowOf(((ImageView) home.findViewById(R.id.ivMuyu)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_8, shadowOf(((ImageView) home.findViewById(R.id.ivBag)).getDrawable()).getCreatedFromResId());

        // The first stored row holds the default settings: hand knocking, the timing stop mode
        // with 900, a 0.5 interval, the cycle count, deformation on and vibration off, both
        // volumes 10, and today's date in DATE_FORMAT as the day key.
        MuYuManager row = LitePal.findAll(MuYuManager.class).get(0);
        assertEquals("功德+1", row.getEffect());
        assertEquals(MuYuManager.KNOCK_HAND_MODE, row.getKnockMode());
        assertEquals(MuYuManager.STOPPING_TIMING_MODE, row.getStoppingMode());
        assertEquals(900, row.getTiming());
        assertEquals(0.5f, row.getInterval(), 0f);
        assertEquals(MuYuManager.COUNT_CYCLE, row.getCount());
        assertTrue(row.isDeformation() && !row.isVibration());
        assertEquals(10, row.getBagVolume());
        assertEquals(10, row.getKnockVolume());
        assertEquals(DateUtils.formatNow(DateUtils.DATE_FORMAT), row.getDayNumKey());
    }
}
