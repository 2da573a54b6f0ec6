/*
 * These Robolectric tests cover HomeActivity's knock screen: tap and auto knocking, the merit
 * counters, the per-day reset, back-to-exit, and the effect views. Every test resets through
 * FreshStart and then usually changes the MuYuManager singleton before creating the activity.
 * Results are read from the activity's fields, the stored LitePal row, and shadows of SoundPool,
 * Vibrator and the main looper. Time moves only when the main looper is idled, so knock
 * animations, auto-knock timers and countdowns advance exactly by the milliseconds each test
 * chooses.
 */
package com.elvitro.xxmuyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.FreshStart;
import com.elvitro.ExitTrap;
import com.elvitro.adlibrary.AdSwitch;
import com.elvitro.adlibrary.DateUtils;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.audio.SoundPlayer;
import com.elvitro.xxmuyu.bean.MuYuBean;
import com.elvitro.xxmuyu.bean.MuYuManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void freshStart() {
        FreshStart.reset();
    }

    private static MuYuManager storedRow() {
        // Only the first stored row is read, because the tests expect a single settings row.
        return LitePal.findAll(MuYuManager.class).get(0);
    }

    private static void idle(long millis) {
        // This runs every main-looper task that falls due within the given number of milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String shown(HomeActivity home) {
        return home.tvNum.getText().toString();
    }

    private static void knock(HomeActivity home) {
        home.ivMuyu.performClick();
        // The 150 ms wait lets one knock finish before the next tap, and the counting tests rely
        // on it.
        idle(150);
    }

    /**
     * The effects that a knock adds to flAddJw; their animation runs whole within one idle.
     */
    private static List<View> effectsOf(HomeActivity home) {
        final List<View> effects = new ArrayList<>();
        // This replaces any existing hierarchy listener on flAddJw, so it must be set before
        // knocking. Removals are ignored, so the list keeps each effect even after its animation
        // removes it.
        home.flAddJw.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                effects.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return effects;
    }

    @Test
    public void tapsAddMeritPlayTheKnockShowTheEffectVibrateAndSurviveARestart() {
        MuYuManager manager = MuYuManager.getMuYuManager();
        // Vibration is switched on and saved before the activity is created.
        manager.setVibration(true);
        manager.save();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        List<View> effects = effectsOf(home);
        for (int i = 0; i < 3; i++) {
            knock(home);
        }
        assertEquals("功德：3", shown(home));
        MuYuManager row = storedRow();
        // The total, day and count counters each rise by one per knock.
        assertEquals(3, row.getHomeNum());
        assertEquals(3, row.getDayNum());
        assertEquals(3, row.getCountNum());
        SoundPool soundPool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        // The SoundPool is taken from SoundPlayer by reflection, and its shadow's playedSounds
        // list gains one entry per knock.
        List<?> played = ReflectionHelpers.getField(shadowOf(soundPool), "playedSounds");
        assertEquals(3, played.size());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Each knock vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(3, effects.size());
        assertEquals("功德+1", ((TextView) effects.get(2).findViewById(R.id.tvJinwen)).getText().toString());
        // After their animations every effect has been removed, while the listener still recorded
        // all three.
        assertEquals(0, home.flAddJw.getChildCount());

        controller.pause().stop().destroy();
        // Clearing the cached singleton makes the new activity load its settings from the
        // database, so the merit of 3 must have been saved.
        MuYuManager.muYuManager = null;
        assertEquals("功德：3", shown(Robolectric.setupActivity(HomeActivity.class)));
    }

    @Test
    public void clearSetsTheShownAndStoredMeritToZero() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        knock(home);
        home.tvClear.performClick();
        assertEquals("功德：0", shown(home));
        // Clearing zeroes the stored total as well as the shown text.
        assertEquals(0, storedRow().getHomeNum());
    }

    /**
     * Opens Home with auto knock stored as the settings screen stores it.
     */
    private static HomeActivity openAutoKnocking(int stoppingMode, int count, int timing) {
        MuYuManager manager = MuYuManager.getMuYuManager();
        manager.setKnockMode(MuYuManager.KNOCK_AUTO_MODE);
        manager.setStoppingMode(stoppingMode);
        manager.setCount(count);
        manager.setTiming(timing);
        // The settings are saved before the activity is created.
        manager.save();
        return Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void autoKnockStopsAfterTheCountAndStoresMinusOne() {
        HomeActivity home = openAutoKnocking(MuYuManager.STOPPING_COUNT_MODE, 2, 0);
        // With count mode and a count of 2, ten seconds bring exactly 2 knocks. The mode then
        // returns to hand knocking and the count is stored as -1.
        idle(10000);
        assertEquals("功德：2", shown(home));
        assertEquals(MuYuManager.KNOCK_HAND_MODE, storedRow().getKnockMode());
        assertEquals(-1, storedRow().getCount());
    }

    @Test
    public void autoKnockByTimingEndsWhenTheTimerFinishes() {
        HomeActivity home = openAutoKnocking(MuYuManager.STOPPING_TIMING_MODE, MuYuManager.COUNT_CYCLE, 3);
        // Part way through the 3-second timer, at least 2 knocks have happened and the remaining
        // timing is not negative.
        idle(2500);
        assertTrue(storedRow().getHomeNum() >= 2);
        assertTrue(home.muYuManager.getTiming() >= 0);
        // By 4.5 s the timer has ended and the mode is back to hand, and 5 more seconds change
        // nothing on screen.
        idle(2000);
        assertEquals(MuYuManager.KNOCK_HAND_MODE, storedRow().getKnockMode());
        String stopped = shown(home);
        idle(5000);
        assertEquals(stopped, shown(home));
    }

    @Test
    public void withoutDeformationATapOrNewSettingsDuringAKnockLeaveTheFishKnockable() {
        MuYuManager manager = MuYuManager.getMuYuManager();
        manager.setDeformation(false);
        manager.save();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Two taps with no idle between them add only 1 merit, so a tap made while a knock is
        // running does not count.
        home.ivMuyu.performClick();
        knock(home);
        assertEquals("功德：1", shown(home));
        knock(home);
        assertEquals("功德：2", shown(home));

        home.ivMuyu.performClick();
        MuYuBean settings = new MuYuBean();
        settings.setMuYuManager(manager);
        settings.setResetPlay(true);
        // New settings with resetPlay arrive through EventBus while a knock is running, and the
        // next knock must still count.
        EventBus.getDefault().post(settings);
        knock(home);
        assertEquals("功德：3", shown(home));
    }

    @Test
    public void manualModeKnocksOnlyWhenTapped() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        idle(5000);
        // In the default hand mode, five idle seconds add no merit.
        assertEquals("功德：0", shown(home));
    }

    @Test
    public void aNewDayResetsTheDayCountOnly() {
        MuYuManager manager = MuYuManager.getMuYuManager();
        // A stored day key that differs from today resets the day count on start, keeps the total,
        // and moves the key to today's date.
        manager.setDayNumKey("2000-01-01");
        manager.setDayNum(5);
        manager.setHomeNum(7);
        manager.save();
        Robolectric.setupActivity(HomeActivity.class);
        assertEquals(0, storedRow().getDayNum());
        assertEquals(7, storedRow().getHomeNum());
        assertEquals(DateUtils.formatNow(DateUtils.DATE_FORMAT), storedRow().getDayNumKey());
    }

    @Test
    public void backToastsFirstAndASecondBackWithinTwoSecondsExits() {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The ad counter is read before the exit so its drop can be measured.
        int openAdCount = AdSwitch.getOpenAdCount(home);
        // The first back press is consumed and shows the exit toast, and the screen stays open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出修心木鱼", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back press with no idle in between falls within the two-second window and exits
        // with status 0.
        assertEquals(0, ExitTrap.exitStatusOf(new Runnable() {
            @Override
            public void run() {
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            }
        }));
        assertTrue(home.isFinishing());
        // Exiting lowers the open-ad count by exactly one.
        assertEquals(openAdCount - 1, AdSwitch.getOpenAdCount(home));
    }

    private static View knockWithEffect(int effectMode) {
        // The mode is set without saving. The activity sees it through the same singleton
        // instance, so no database write is needed here.
        MuYuManager.getMuYuManager().setEffectMode(effectMode);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        List<View> effects = effectsOf(home);
        knock(home);
        return effects.get(0);
    }

    @Test
    public void theBlessingEffectShowsABlessing() {
        TextView text = knockWithEffect(MuYuManager.EFFECT_LUCK_MODE).findViewById(R.id.tvJinwen);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The blessing shown must be one of the entries of blessingArray split on "、".
        assertTrue(Arrays.asList(MuYuBean.blessingArray.split("、")).contains(text.getText().toString()));
    }

    @Test
    public void theScriptureEffectShowsAScriptureImage() {
        View effect = knockWithEffect(MuYuManager.EFFECT_SCRIPTURE_MODE);
        ImageView image = effect.findViewById(R.id.ivJinwen);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Scripture mode shows an image with a drawable and hides the text view.
        assertEquals(View.GONE, effect.findViewById(R.id.tvJinwen).getVisibility());
        assertTrue(image.getDrawable() != null);
    }
}
