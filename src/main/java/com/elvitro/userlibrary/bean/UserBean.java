/*
 * Plain state with getters and setters that AppContext reads to decide VIP status. isVip needs
 * playSuccess true, playState equal to "SUCCESS", and payOrderDate plus dayNum days later than
 * now.
 */
package com.elvitro.userlibrary.bean;

import cn.bmob.v3.BmobUser;

/**
 * The backend's user with its login type and its last VIP order: price in fen, days, description,
 * WeChat order id, trade state, the paid flag and the pay date (yyyy-MM-dd HH:mm:ss).
 */
public class UserBean extends BmobUser {
    /**
     * Has a setter but no getter in this class.
     */
    private String loginType;
    private String price;
    /**
     * AppContext.getVipExpireDate turns this into milliseconds as dayNum * 86400000L, so 30 days
     * adds 2,592,000,000 ms to the pay date.
     */
    private int dayNum;
    private String description;
    private String orderWechatId;
    private String playState;
    private boolean playSuccess;
    /**
     * Must parse as yyyy-MM-dd HH:mm:ss; null or unparseable text gives an empty expiry string,
     * which compares below any formatted time, so isVip is false.
     */
    private String payOrderDate;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderWechatId() {
        return orderWechatId;
    }

    public void setOrderWechatId(String orderWechatId) {
        this.orderWechatId = orderWechatId;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public boolean isPlaySuccess() {
        return playSuccess;
    }

    public void setPlaySuccess(boolean playSuccess) {
        this.playSuccess = playSuccess;
    }

    public String getPayOrderDate() {
        return payOrderDate;
    }

    public void setPayOrderDate(String payOrderDate) {
        this.payOrderDate = payOrderDate;
    }
}
