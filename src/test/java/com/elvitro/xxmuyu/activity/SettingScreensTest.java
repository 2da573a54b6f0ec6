/*
 * Robolectric tests that drive the home screen into the settings, personality and music screens by
 * real clicks. After each screen they check the stored MuYuManager row, the PLAY_MUSIC preference
 * and the MusicPlayer's MediaPlayer. Every test starts from FreshStart.reset with a media info
 * provider in place. The helpers below share the Robolectric main looper, so list items and saved
 * settings show up only after it is idled.
 */
package com.elvitro.xxmuyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.FreshStart;
import com.elvitro.adlibrary.SpUtils;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.audio.MusicPlayer;
import com.elvitro.xxmuyu.bean.MuYuManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void freshStart() {
        FreshStart.reset();
        // Robolectric's MediaPlayer plays what it is told the media is: host setup.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every data source reports a 60000 ms length and a 0 ms preparation delay, so any
                // track name prepares and plays. Without a provider, Robolectric rejects data
                // sources it has no info for.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    private static MuYuManager storedRow() {
        // Assumes the screens save into one row; get(0) throws IndexOutOfBoundsException when
        // nothing has been stored yet.
        return LitePal.findAll(MuYuManager.class).get(0);
    }

    /**
     * getNextStartedActivity pops the intent, so each click is checked once, and a click that
     * starts nothing gives null and a NullPointerException here. Building the screen from the
     * started intent passes its extras on, and setup runs it through create, start and resume.
     */
    private static <T extends Activity> T open(Activity from, View button, Class<T> screen) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View item(RecyclerView list, int position) {
        // Runs pending layout and bind work first; without it the holder for the position can
        // still be null, and itemView would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MediaPlayer player() {
        // Read by reflection on every call, because switching tracks can replace the object; the
        // music test asserts that with assertNotSame.
        return ReflectionHelpers.getField(MusicPlayer.getInstance(), "player");
    }

    private static String lastTrackLoaded() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mediaPlayer")) {
            // Keeps the last message on the mediaPlayer tag that starts with 加载 and has more than
            // two characters, minus those two characters. For example 加载chanyin2.aac gives
            // chanyin2.aac; with no such message the result is null.
            last = item.msg.startsWith("加载") && item.msg.length() > 2 ? item.msg.substring(2) : last;
        }
        return last;
    }

    @Test
    public void settingsPickAndBackSavesPostsAndHomeAppliesThem() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MuYuSettingActivity settings = open(home, home.ivSetting, MuYuSettingActivity.class);
        assertEquals(3, settings.rvEffect.getAdapter().getItemCount());
        assertEquals(8, settings.rvSkin.getAdapter().getItemCount());
        assertEquals(10, settings.rvTimbre.getAdapter().getItemCount());
        assertEquals(2, settings.rvMode.getAdapter().getItemCount());
        assertEquals(2, settings.rvStop.getAdapter().getItemCount());
        // After the reset skin 0 is selected; clicking item 2 must move the selection there.
        assertTrue(item(settings.rvSkin, 0).isSelected());
        assertFalse(item(settings.rvSkin, 2).isSelected());

        item(settings.rvSkin, 2).performClick();
        assertTrue(item(settings.rvSkin, 2).isSelected());
        settings.etEffect.setText("平安");
        assertEquals(View.GONE, settings.llAuto.getVisibility());
        // KNOCK_AUTO_MODE serves both as the position in rvMode and as the stored knock mode, so
        // the click at that position must save that value.
        item(settings.rvMode, MuYuManager.KNOCK_AUTO_MODE).performClick();
        assertEquals(View.VISIBLE, settings.llAuto.getVisibility());
        assertEquals(View.GONE, settings.etNum.getVisibility());
        assertEquals(View.VISIBLE, settings.llTiming.getVisibility());
        // Saving happens on back: the row checks below come after it, and home must pick up the
        // new values.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        MuYuManager row = storedRow();
        assertEquals(2, row.getSkin());
        assertEquals(2, row.getJwColor());
        assertEquals("平安", row.getEffect());
        assertEquals(MuYuManager.KNOCK_AUTO_MODE, row.getKnockMode());
        // Idling lets home apply the stored skin; skin 2 is expected to show ic_skin_3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_skin_3, shadowOf(home.ivMuyu.getDrawable()).getCreatedFromResId());
        // In auto mode, 200 ms of clock time must give exactly one knock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("功德：1", home.tvNum.getText().toString());
    }

    @Test
    public void personalitySavesItsSwitchesAndVolumesAndTheMusicVolumeReachesThePlayer() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MuYuSettingActivity settings = open(home, home.ivSetting, MuYuSettingActivity.class);
        PersonalityActivity personality = open(settings, settings.llPersonality, PersonalityActivity.class);
        // Starts a track first so player() holds a MediaPlayer that the bag volume seek bar can
        // reach.
        MusicPlayer.getInstance().setContext(home).setAssetPath("chanyin1.aac").play();
        assertTrue(personality.swVibration.isChecked() == false && personality.swDeformation.isChecked());
        personality.swVibration.performClick();
        personality.swDeformation.performClick();
        personality.sbKnockVolume.setProgress(3);
        personality.sbBagVolume.setProgress(4);
        // Bag volume progress 4 must arrive at the player as a left volume of 0.4.
        assertEquals(0.4f, shadowOf(player()).getLeftVolume(), 0.001f);
        personality.onBackPressed();

        MuYuManager row = storedRow();
        assertTrue(row.isVibration());
        assertFalse(row.isDeformation());
        assertEquals(3, row.getKnockVolume());
        assertEquals(4, row.getBagVolume());
    }

    @Test
    public void musicPlaysSwitchesAndStopsTheTrackAndSavesIt() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MusicActivity music = open(home, home.ivMusic, MusicActivity.class);
        assertEquals(9, music.rvTool.getAdapter().getItemCount());
        assertTrue(item(music.rvTool, 0).isSelected());
        assertEquals("开始播放", music.tvPlay.getText().toString());

        music.tvPlay.performClick();
        assertEquals("停止播放", music.tvPlay.getText().toString());
        assertTrue(player().isPlaying());
        assertEquals("chanyin1.aac", lastTrackLoaded());
        // Play saves the choice in two places, the PLAY_MUSIC preference and the row's playMusic
        // flag, and both are checked.
        assertTrue(SpUtils.getBoolean(music, "PLAY_MUSIC", false));
        assertTrue(storedRow().isPlayMusic());

        // Kept so the check after the switch can show a new MediaPlayer replaced it.
        MediaPlayer first = player();
        item(music.rvTool, 1).performClick();
        assertNotSame(first, player());
        assertEquals("chanyin2.aac", lastTrackLoaded());
        assertTrue(item(music.rvTool, 1).isSelected());

        // A second click stops playback and clears both saved flags.
        music.tvPlay.performClick();
        assertEquals("开始播放", music.tvPlay.getText().toString());
        assertFalse(player().isPlaying());
        assertFalse(SpUtils.getBoolean(music, "PLAY_MUSIC", false));
        assertFalse(storedRow().isPlayMusic());
    }

    @Test
    public void homeStartsTheMusicThatWasLeftPlaying() {
        // Stores a row as if music at position 4 were playing. Setting up home must then restart
        // it, load daziran.aac and set PLAY_MUSIC again.
        MuYuManager manager = MuYuManager.getMuYuManager();
        manager.setPlayMusic(true);
        manager.setMusicPos(4);
        manager.save();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(player().isPlaying());
        assertEquals("daziran.aac", lastTrackLoaded());
        assertTrue(SpUtils.getBoolean(home, "PLAY_MUSIC", false));
    }
}
