/*
 * Plays background music from an app asset through one MediaPlayer kept by a lazily created shared
 * instance, and gives short vibrations for knocks. Callers set a context and an asset path before
 * play, which builds a fresh player each time. The volume is the manager's bag volume over ten, so
 * 7 gives 0.7.
 */
package com.elvitro.xxmuyu.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.elvitro.xxmuyu.bean.MuYuManager;

import java.io.IOException;

public class MusicPlayer {
    private static MusicPlayer instance;
    MediaPlayer player;
    Context context;
    private String assetPath;
    private Vibrator vibrator;
    //配置模式 默认为false
    private boolean vibrationMode = false;
    //剩余重播次数
    private int loopCount = 8;

    /**
     * Lazy creation with a double check; the lock is taken only while no instance exists.
     */
    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }


    public MusicPlayer setContext(Context context) {
        this.context = context;
        return this;
    }

    public MusicPlayer setAssetPath(String assetPath) {
        this.assetPath = assetPath;
        return this;
    }

    /**
     * Applies the current bag volume to a playing track; before the first play it does nothing.
     */
    public void updateVolume() {
        if (player != null) {
            float volume = MuYuManager.getMuYuManager().getBagVolume() / 10f;
            player.setVolume(volume, volume);
        }
    }

    public MusicPlayer play() {
        if (!vibrationMode) {
            try {
                // The old player is stopped and released before a new one replaces it.
                if (player != null) {
                    player.stop();
                    player.release();
                }
                Log.e("mediaPlayer", "加载" + assetPath);
                // An IOException while opening or preparing the asset is caught and logged, and
                // play then returns with no music started.
                AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetPath);
                player = new MediaPlayer();
                float volume = MuYuManager.getMuYuManager().getBagVolume() / 10f;
                player.setVolume(volume, volume);
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor is closed once setDataSource has taken the file's offset and
                // length.
                fileDescriptor.close();
                player.prepare();
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("mediaPlayer", "加载完成");
                        // Each completion restarts the same track for as long as loopCount is
                        // above zero.
                        if (loopCount > 0) {
                            loopCount--;
                            mp.start();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("mediaPlayer", "加载异常了");
            }
        }
        return this;
    }

    public MusicPlayer stop() {
        if (!vibrationMode) {
            if (player != null) {
                player.stop();
            }
        } else {
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        return this;
    }

    /**
     * Cancels any running vibration, then vibrates for 100 ms using the service from the given
     * context; the vibrator is kept so it can be cancelled later.
     */
    public void vibrate(Context context) {
        //获取系统震动服务
        if (vibrator != null) {
            vibrator.cancel();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }
}
