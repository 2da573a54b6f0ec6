/*
 * Mutable holder for either a VIP plan or a pay method, with no logic of its own; any field a use
 * leaves unset keeps its default, 0 or null.
 */
package model;

/**
 * One VIP plan (title, days, price and original price) or one pay method (title and icon index).
 */
public class VipProduct {
    private String title;
    private int iconIndex;
    private int dayNum;
    /**
     * Both prices are floats here, unlike UserBean's price, which is a string.
     */
    private float price;
    private float originalPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }
}
