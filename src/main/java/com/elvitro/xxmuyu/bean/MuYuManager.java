/*
 * Keeps the app's settings and running counts in one object stored through LitePal and cached in a
 * static field. getMuYuManager hands out the cached object, building it on first use with
 * initMuYuManager, which loads the first stored row or creates, fills with defaults and saves a
 * new one. Setters only change the in-memory object; nothing reaches the database until save()
 * runs, as initDayNumKey does after rolling the daily count over. Mode fields hold the int
 * constants declared here.
 */
package com.elvitro.xxmuyu.bean;

import android.content.Context;
import android.text.TextUtils;

import com.elvitro.adlibrary.DateUtils;
import com.elvitro.adlibrary.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class MuYuManager extends LitePalSupport implements Serializable {


    /**
     * Filled lazily by getMuYuManager; being public it can be replaced or cleared directly, and
     * after setting it to null the next getMuYuManager call reloads from the database.
     */
    public static MuYuManager muYuManager;

    public static MuYuManager getMuYuManager() {
        if (muYuManager == null) {
            muYuManager = initMuYuManager();
        }
        return muYuManager;
    }

    /**
     * Queries the database on each call and does not touch the static cache, so calling it
     * directly yields a separate object from the cached one.
     */
    public static MuYuManager initMuYuManager() {
        ArrayList<MuYuManager> muYuManagerList = (ArrayList<MuYuManager>) LitePal.findAll(MuYuManager.class);
        MuYuManager muYuManager;
        if (ListUtils.isEmpty(muYuManagerList)) {
            muYuManager = new MuYuManager();
            muYuManager.setSkin(0);
            muYuManager.setBag(0);
            muYuManager.setTimbre(0);

            muYuManager.setEffectMode(MuYuManager.EFFECT_CUSTOMIZE_MODE);
            muYuManager.setEffect("功德+1");

            muYuManager.setKnockMode(MuYuManager.KNOCK_HAND_MODE);
            muYuManager.setStoppingMode(MuYuManager.STOPPING_TIMING_MODE);
            // Timing starts at 15 * 60 = 900 and count at the COUNT_CYCLE sentinel -1; jwColor,
            // music, musicPos and the counters are not set here and keep their field defaults.
            muYuManager.setTiming(15 * 60);
            muYuManager.setInterval(0.5f);
            muYuManager.setCount(COUNT_CYCLE);
            muYuManager.setDeformation(true);
            muYuManager.setVibration(false);

            muYuManager.setBagVolume(10);
            muYuManager.setKnockVolume(10);

            // Seeding the key with today's date means an initDayNumKey call on the same day keeps
            // dayNum instead of treating it as a new day.
            String dayNumKey = DateUtils.formatNow(DateUtils.DATE_FORMAT);
            muYuManager.setDayNumKey(dayNumKey);

            // Inserting the row now means a later findAll loads it instead of creating another
            // record.
            muYuManager.save();
        } else {
            // When several rows exist, the first one returned is used and the rest are left as
            // they are.
            muYuManager = muYuManagerList.get(0);
        }
        return muYuManager;
    }

    private int skin = 0; //皮肤下标
    private int bag;
    private int timbre; //音色下标
    private String music; //禅音
    private int musicPos; //禅音下标
    private int countNum = 0; //记录次数
    //今日功德，根据dayNumKey 若key不同数据清0
    private int dayNum = 0; //记录功德
    /**
     * Unlike dayNum, this and countNum are left unchanged by initDayNumKey when the day changes.
     */
    private int homeNum = 0; //记录功德

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    //记录时间key
    private String dayNumKey;

    //功德+1 模式   0、自定义  1、经文  2、赐福
    public static final int EFFECT_CUSTOMIZE_MODE = 0;
    public static final int EFFECT_SCRIPTURE_MODE = 1;
    public static final int EFFECT_LUCK_MODE = 2;

    private int effectMode;
    private String effect;//弹出功德


    public int getJwColor() {
        return jwColor;
    }

    public void setJwColor(int jwColor) {
        this.jwColor = jwColor;
    }

    /**
     * initMuYuManager sets no value for it, so a new record holds 0 here.
     */
    private int jwColor;


    public static final int KNOCK_HAND_MODE = 0;
    public static final int KNOCK_AUTO_MODE = 1;

    //敲击方式 模式   0、手动  1、自动
    private int knockMode;


    public static final int STOPPING_TIMING_MODE = 0;
    public static final int STOPPING_COUNT_MODE = 1;

    //停止方式 模式    0、计时   1、计数
    private int stoppingMode;

    //定时
    private int timing;

    /**
     * Plain int sentinels; the default record sets count to COUNT_CYCLE (-1).
     */
    public static final int TIMING_CYCLE = 0;
    public static final int COUNT_CYCLE = -1;

    private int count;

    //木鱼变形
    private boolean deformation;

    //设备震动
    private boolean vibration;

    public void setDayNumKey(String dayNumKey) {
        this.dayNumKey = dayNumKey;
    }

    public String getDayNumKey() {
        return dayNumKey;
    }

    private float interval;

    public String getMusic() {
        return music;
    }

    public int getMusicPos() {
        return musicPos;
    }

    public int getBagVolume() {
        return bagVolume;
    }

    public int getKnockVolume() {
        return knockVolume;
    }

    //木鱼音量
    private int bagVolume;
    //敲击音量
    private int knockVolume;

    public int getBag() {
        return bag;
    }

    public int getCountNum() {
        return countNum;
    }

    public int getHomeNum() {
        return homeNum;
    }

    public int getSkin() {
        return skin;
    }

    public int getTimbre() {
        return timbre;
    }

    public void setBag(int bag) {
        this.bag = bag;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setHomeNum(int homeNum) {
        this.homeNum = homeNum;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public void setTimbre(int timbre) {
        this.timbre = timbre;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public void setPlayMusic(boolean playMusic) {
        isPlayMusic = playMusic;
    }

    private boolean isPlayMusic;

    public int getKnockMode() {
        return knockMode;
    }

    public int getStoppingMode() {
        return stoppingMode;
    }

    public int getTiming() {
        return timing;
    }

    public int getCount() {
        return count;
    }

    public int getEffectMode() {
        return effectMode;
    }

    public String getEffect() {
        // Null and empty both come back as "", so callers never get null even though the stored
        // field can be null.
        if (TextUtils.isEmpty(effect)) {
            return "";
        }
        return effect;
    }

    public float getInterval() {
        return interval;
    }

    public boolean isVibration() {
        return vibration;
    }

    public boolean isDeformation() {
        return deformation;
    }

    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setKnockMode(int knockMode) {
        this.knockMode = knockMode;
    }

    public void setStoppingMode(int stoppingMode) {
        this.stoppingMode = stoppingMode;
    }

    public void setTiming(int timing) {
        this.timing = timing;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public void setDeformation(boolean deformation) {
        this.deformation = deformation;
    }

    public void setKnockVolume(int knockVolume) {
        this.knockVolume = knockVolume;
    }

    public void setMusicPos(int musicPos) {
        this.musicPos = musicPos;
    }

    public void setBagVolume(int bagVolume) {
        this.bagVolume = bagVolume;
    }

    private long id;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the day key after making sure it is today's, so dayNum counts only the current day
     * as long as this runs before dayNum is read or changed on a new day.
     */
    public String initDayNumKey(Context context) {
        String today = DateUtils.formatNow(DateUtils.DATE_FORMAT);
        // A null dayNumKey never equals today, so a record without a key counts as a new day and
        // is reset; for example a key from an earlier day with dayNum 108 becomes today's key with
        // dayNum 0.
        if (!today.equals(dayNumKey)) {
            // new day: reset today's count
            dayNumKey = today;
            setDayNum(0);
        }
        // Runs on every call, whether or not anything changed, and writes every field set since
        // the last save, not only the day fields.
        save();//保存数据

        return dayNumKey;

    }
}
