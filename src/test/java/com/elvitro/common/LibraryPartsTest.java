/*
 * These Robolectric tests cover three shared library pieces: the process-wide crash handler that
 * writes a log file into the cache directory, the SpeechManager singleton's TextToSpeech setup,
 * and BitmapShaderCircularView's measuring and circular drawing. Each test drives the real class
 * through Robolectric shadows and then inspects the result: a file on disk, fields read by
 * reflection, or pixels of a bitmap the view drew into. The crash test does not install the
 * handler itself. It expects the handler to be the default already, and it runs the handler inside
 * ExitTrap.exitStatusOf so the exit status can be compared.
 */
package com.elvitro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.elvitro.ExitTrap;
import com.elvitro.common.util.CrashHandler;
import com.elvitro.common.util.StorageDirs;
import com.elvitro.common.util.speech.SpeechManager;
import com.elvitro.userlibrary.BitmapShaderCircularView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void anUncaughtExceptionLeavesACrashLogInTheCacheDir() throws Exception {
        // External storage is reported as mounted before anything asks StorageDirs for the cache
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The test never sets a handler, so this checks that the CrashHandler singleton is already
        // the default when the test begins.
        assertSame(CrashHandler.getInstance(), handler);
        // The handler is called directly on the current thread, and the status returned by the
        // trap must be 1 once the exception has been handled.
        assertEquals(1, ExitTrap.exitStatusOf(new Runnable() {
            @Override
            public void run() {
                handler.uncaughtException(Thread.currentThread(), new IllegalStateException("knock failed"));
            }
        }));
        File[] logs = new File(StorageDirs.getCacheDir()).listFiles();
        // Exactly one file is expected, so the cache directory must hold no earlier crash logs; a
        // second crash in the same run would make the length 2.
        assertEquals(1, logs.length);
        // The expected name is "crash-", four digits, five groups of a dash and two digits, a dash
        // and one or more digits, then ".log".
        assertTrue(logs[0].getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        // The log must carry the app's version name, device build fields such as MODEL, and the
        // exception's toString line with its message.
        assertTrue(log.contains("versionName=1.0.0"));
        assertTrue(log.contains("MODEL="));
        assertTrue(log.contains("java.lang.IllegalStateException: knock failed"));
    }

    @Test
    public void theSpeechManagerIsOneAndSetsUpChineseSpeech() {
        // Locale.CHINA is registered as available in the shadow engine so that the manager's
        // request for that language can take effect.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        SpeechManager manager = SpeechManager.getInstance(RuntimeEnvironment.getApplication());
        // Both calls must return one object, so the manager holds a single TextToSpeech.
        assertSame(manager, SpeechManager.getInstance(RuntimeEnvironment.getApplication()));
        // The engine is taken from the manager's private field tts, because the manager exposes it
        // no other way.
        TextToSpeech tts = ReflectionHelpers.getField(manager, "tts");
        // The speech engine reports its start: the host's part.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Initialisation alone must set the Chinese locale; the test calls nothing else on the
        // manager.
        assertEquals(Locale.CHINA, shadowOf(tts).getCurrentLanguage());
        // mParams is TextToSpeech's own parameter bundle, and setPitch and setSpeechRate store
        // their float times 100 there, so 100 on each key means a pitch and rate of 1.0.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCircularViewIsSquareAndDrawsACircle() {
        BitmapShaderCircularView view = new BitmapShaderCircularView(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), red));
        // Given an exact width of 300 and height of 200, the view must report 200 by 200, the
        // smaller side, so it stays square.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        view.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // For a circle of diameter 200 centred at (100,100), the centre and (100,2) lie within
        // radius 100 (98 px away) and are red, while the corners (2,2) and (197,197) are about
        // 138.6 and 137.2 px away and stay transparent.
        assertEquals(Color.RED, drawn.getPixel(100, 100));
        assertEquals(Color.RED, drawn.getPixel(100, 2));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(197, 197));

        // A ColorDrawable has no bitmap, yet drawing again over the same bitmap must turn the
        // centre blue, so the view redraws from whatever drawable it now holds.
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(100, 100));
    }
}
