/*
 * Bean stored through LitePal (it extends LitePalSupport) that carries a title, a scale factor,
 * text content and an in-use flag; getList turns its two preset arrays into ready-made beans.
 */
package com.elvitro.xxmuyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class MuTulBean extends LitePalSupport implements Serializable {


    private long id;
    private String title;
    private float scale;
    private String content;

    private String[] titleArray = {"默认", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Seven factors rising by 0.2 from 1 to 2.2; this length bounds getList, so index 6 pairs
     * title "6" with scale 2.2f and titles "7" to "9" are never reached.
     */
    private float[] scaleArray = {1f,1.2f,1.4f,1.6f,1.8f,2f,2.2f};


    /**
     * Starts false on every new bean, including the ones getList creates; only setUse changes it.
     */
    private boolean isUse = false;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    /**
     * Builds a fresh list of new beans, pairing titleArray and scaleArray entries by the same
     * index, as far as scaleArray, the shorter, reaches. This instance's own fields are not read.
     */
    public List<MuTulBean> getList() {
        List<MuTulBean> list = new ArrayList<>();
        for (int i = 0; i < scaleArray.length; i++) {
            MuTulBean muTulBean = new MuTulBean();
            muTulBean.setTitle(titleArray[i]);
            muTulBean.setScale(scaleArray[i]);
            list.add(muTulBean);
        }

        return list;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }


    public boolean isUse() {
        return isUse;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse(boolean use) {
        isUse = use;
    }
}
