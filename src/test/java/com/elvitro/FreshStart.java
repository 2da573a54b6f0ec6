package com.elvitro;

import com.elvitro.xxmuyu.audio.MusicPlayer;
import com.elvitro.xxmuyu.audio.SoundPlayer;
import com.elvitro.xxmuyu.bean.MuYuManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps static state from test to test: this drops what a new process starts without,
 * the cached settings row, the players and the screens still subscribed to the event bus.
 */
public final class FreshStart {
    public static void reset() {
        MuYuManager.muYuManager = null;
        ReflectionHelpers.setStaticField(MusicPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
