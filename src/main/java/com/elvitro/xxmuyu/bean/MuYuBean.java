/*
 * Holds the app's fixed option catalogues as static arrays (sound files, background music, skins,
 * colours, blessing phrases, scripture images and mode names) and turns them into lists of item
 * beans that carry a title, a file name or a drawable id. Each list method reads only the static
 * arrays and creates new beans on every call, so any instance, even a fresh one, gives the same
 * result. The instance fields are plain holders filled by those methods or by callers; no method
 * here acts on them.
 */
package com.elvitro.xxmuyu.bean;

import android.graphics.Color;

import com.elvitro.xxmuyu.R;

import java.util.ArrayList;
import java.util.List;

public class MuYuBean {

    //音色数据
    public static String[] timbreArray = {"默认", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    //音色文件
    public static String[] timbreFileArray = {"muyu_0.mp3", "muyu_1.mp3", "muyu_2.mp3", "muyu_3.mp3",
            "muyu_4.mp3", "muyu_5.mp3", "muyu_6.mp3", "muyu_7.mp3", "muyu_8.mp3", "muyu_9.mp3"};

    //背景图
    public static int[] bagArray = {R.drawable.bg_8};
    /**
     * One string rather than an array: the phrases are separated by the ideographic comma 、, so
     * splitting on it yields the entries, and some, such as 万事如意 and 恭喜发财, occur twice.
     */
    public static String blessingArray = "百福具臻、福寿康宁、瑞启德门、鸿喜云集、福至心灵、" +
            "门潭赠庆、恭喜发财、五谷丰登、福齐南山、福寿双全、福寿年高、福惠双修、德门积庆、升祺骈福、潭祉迎祥、福祉骈蕃、五福齐全、三阳开泰、祥瑞福辏、" +
            "福禄长久、潭祺迪吉、华星凝辉、大吉大利、五福临门、四季平安、心想事成、吉祥如意、吉庆有馀、年年有馀、花开富贵、金玉满堂、竹报平安、" +
            "招财进宝、满堂富贵、新昭如意、迎春纳福、贺颂春釐、富贵有馀、福星高照、开岁百福、事事顺心、添福增寿、恭贺新禧、" +
            "万事如意、恭喜发财、岁岁平安、万寿无疆、百龄眉寿、返老还童、寿如南岳、千岁之桃、松鹤舞凤、美意富贵、麻姑酒满、天保九如、期颐之寿、南山献颂、算衍春龄、福海寿山、荣跻七秩、年登大耋、大展鸿图、大业千秋、百世宏基、" +
            "近悦远来、首领群商、蒸蒸日上、万商云集、欣欣向荣、骏业日新、骏业宏开、骏业鸿图、骏业肇兴、骏业崇隆、骏业宏业、开张骏业、鼎业维新、万商云集、鸿献大展、天伦之乐、鸾凤和鸣、" +
            "比翼齐飞、珠连璧合、芝兰千载、洞房花烛、秦晋之好、琴瑟永偕、紫气东来、吉星高照、新婚燕尔、乔迁之喜、金玉满堂、日转千阶、鱼跃龙门、甲第星罗、光辉灿烂、登峰造极、富贵荣华、雁塔题名、饮至策勋、云程发韧、纡朱怀金、" +
            "鱼跃龙门、室雅人和、风顺家兴、四海升平、民殷国富、万事如意、风和日暖、竹报平安、厚德载物、德隆望重、冰清玉洁、积爱成福、为善最乐、春回大地、三阳开泰、满园春色、梅花数点、瑞气盈门、普天同庆、万物登明、物华焕彩、春和贻荡、春日喧和、绿静春深、弄璋志喜、天赐石麟、德门生辉、石麟呈彩、熊梦呈祥、明珠入掌、女界增辉、弄瓦徵祥、辉增彩帨、缘凤新雏";
    /**
     * Order is not numeric: index 0 is jw_1, index 1 is jw_3, and jw_2 comes last at index 9, so
     * any index stored elsewhere refers to this order.
     */
    public static int[] jingwenArray = {R.drawable.jw_1, R.drawable.jw_3, R.drawable.jw_4,
            R.drawable.jw_5, R.drawable.jw_6, R.drawable.jw_7, R.drawable.jw_8,
            R.drawable.jw_9, R.drawable.jw_10, R.drawable.jw_2};
    //皮肤数据
    public static int[] skinArray = {R.drawable.ic_skin_1, R.drawable.ic_skin_2, R.drawable.ic_skin_3,
            R.drawable.ic_skin_4, R.drawable.ic_skin_5, R.drawable.ic_skin_6,
            R.drawable.ic_skin_7, R.drawable.ic_skin_8};

    /**
     * Colour ints parsed once when the class loads; there are eight, the same count as skinArray,
     * and the trailing comma adds no element.
     */
    public static int[] jwArray = {Color.parseColor("#B6701C"),
            Color.parseColor("#CC9E5F"),
            Color.parseColor("#FECE92"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#F7A9EB"),
            Color.parseColor("#606CD8"),
            Color.parseColor("#FFD158"),};

    /**
     * Each index equals the matching MuYuManager constant, here 0 EFFECT_CUSTOMIZE_MODE, 1
     * EFFECT_SCRIPTURE_MODE, 2 EFFECT_LUCK_MODE; knockModeArray and stoppingModeArray follow
     * KNOCK_* and STOPPING_* the same way, so reordering any of them breaks that match.
     */
    public static String[] effectModeArray = {"自定义", "经文", "天官赐福"};
    //敲击方式
    public static String[] knockModeArray = {"手动", "自动"};
    //停止方式
    public static String[] stoppingModeArray = {"计时", "计数"};
    //禅音数据
    public static String[] musicArray = {"chanyin1.aac", "chanyin2.aac",
            "chanyin3.aac", "chanyin5.aac",
            "daziran.aac", "shuimingqu.aac",
            "yaolanqu.aac", "yudisheng.aac",
            "chongjiao.aac"};
    /**
     * Paired by index with musicArray: musicArray holds the file names and this array holds the
     * display titles.
     */
    public static String[] musicTitleArray = {"禅音1", "禅音2",
            "禅音3", "禅音4",
            "亲近大自然", "睡眠曲",
            "摇篮曲", "雨滴声",
            "夏夜虫鸣"};

    //背景
    private int bag;

    private String music;
    private boolean isPlayMusic;

    /**
     * Package-private, so other classes in this package can set it directly as well as through
     * setMuYuManager; no list method copies it into the items it builds.
     */
    MuYuManager muYuManager;


    public int getBag() {
        return bag;
    }


    public int getImg() {
        return img;
    }

    /**
     * Drawable resource id; getSkinList fills it from skinArray and every other kind of item
     * leaves it at 0.
     */
    private int img;

    public void setBag(int bag) {
        this.bag = bag;
    }

    public void setImg(int img) {
        this.img = img;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Pairs timbreArray titles with timbreFileArray file names by index. Both arrays hold 10
     * entries, so index 0 is "默认" with muyu_0.mp3.
     */
    public List<MuYuBean> getTimbreList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i = 0; i < timbreArray.length; i++) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setTitle(timbreArray[i]);
            muyuBean.setMusicFile(timbreFileArray[i]);
            list.add(muyuBean);
        }
        return list;
    }

    /**
     * The title comes from musicTitleArray and the file from musicArray, so both arrays must
     * stay the same length and in the same order.
     */
    public List<MuYuBean> getMusicList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i = 0; i < musicArray.length; i++) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setTitle(musicTitleArray[i]);
            muyuBean.setMusicFile(musicArray[i]);
            list.add(muyuBean);
        }
        return list;
    }


    /**
     * The loop walks the resource ids themselves, not indexes, so the list position is the only
     * link back to a skin index; for example position 2 holds ic_skin_3. bag is set to 0 on each
     * item.
     */
    public List<MuYuBean> getSkinList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i : skinArray) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setImg(i);
            muyuBean.setBag(0);
            list.add(muyuBean);
        }
        return list;
    }

    /**
     * Title-only items, so musicFile stays null and img stays 0; the knock and stopping list
     * methods below build the same shape from their own arrays.
     */
    public List<MuYuBean> getEffectModeList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i = 0; i < effectModeArray.length; i++) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setTitle(effectModeArray[i]);
            list.add(muyuBean);
        }
        return list;
    }

    public List<MuYuBean> getKnockModeList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i = 0; i < knockModeArray.length; i++) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setTitle(knockModeArray[i]);
            list.add(muyuBean);
        }
        return list;
    }

    public List<MuYuBean> getStoppingModeList() {
        List<MuYuBean> list = new ArrayList<>();
        for (int i = 0; i < stoppingModeArray.length; i++) {
            MuYuBean muyuBean = new MuYuBean();
            muyuBean.setTitle(stoppingModeArray[i]);
            list.add(muyuBean);
        }
        return list;
    }


    public MuYuManager getMuYuManager() {
        return muYuManager;
    }

    public void setMuYuManager(MuYuManager muYuManager) {
        this.muYuManager = muYuManager;
    }

    /**
     * Set by getTimbreList and getMusicList to a name from timbreFileArray or musicArray; the
     * separate music field is only set through setMusic.
     */
    private String musicFile;


    public String getMusic() {
        return music;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }


    public void setMusic(String music) {
        this.music = music;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public void setPlayMusic(boolean playMusic) {
        isPlayMusic = playMusic;
    }

    /**
     * No initial value is given, so it starts false.
     */
    private boolean isResetPlay;

    public boolean isResetPlay() {
        return isResetPlay;
    }

    public void setResetPlay(boolean resetPlay) {
        isResetPlay = resetPlay;
    }


}
