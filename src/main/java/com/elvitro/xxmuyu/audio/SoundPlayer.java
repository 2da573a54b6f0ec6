/*
 * Plays the short knock sound through a SoundPool held by a lazily created shared instance. load
 * releases any old pool, builds a new one and loads the asset as its only sample. play fires that
 * sample at the manager's knock volume over ten, so load must run first, and until it does play
 * does nothing.
 */
package com.elvitro.xxmuyu.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.elvitro.xxmuyu.bean.MuYuManager;

import java.io.IOException;

public class SoundPlayer {

    private static SoundPlayer instance;
    SoundPool soundPool;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void load(Context context, String url) {
        if (soundPool != null) {
            soundPool.release();
        }
        // On Lollipop and later the pool is built with sonification attributes and up to 10
        // streams; older versions use the constructor with 2 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setLegacyStreamType( AudioManager.STREAM_MUSIC)
                    .build();
            // Each load builds a new SoundPool; the previous one is released first.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 1);
        }

        Log.e("playSound", "" + url);
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(url);
            // The sample loads in the background, and the listener below only logs its status; an
            // IOException from opening the asset is caught and logged.
            soundPool.load(afd, 1);
            afd.close();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    Log.e("playSound", "状态" + status);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("playSound", "异常了");
        }
    }

    public void play() {
        if (soundPool == null) {
            return;
        }

        float volume = MuYuManager.getMuYuManager().getKnockVolume() / 10f;
        // Sample id 1 is used for the single sample loaded into each new pool, played on both
        // channels at the same volume with priority 0, no loop and normal rate.
        soundPool.play(1, volume, volume, 0, 0, 1);
    }
}
