/*
 * List adapter for VIP purchase options. Each row shows the product's title, price and
 * struck-through original price, and the row at selectedPosition is marked selected. The static
 * arrays hold three plans whose entries match by index. setSelectedPosition redraws every row, so
 * both the old and new selection update.
 */
package com.elvitro.userlibrary;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import model.VipProduct;

public class OrderAdapter extends BaseQuickAdapter<VipProduct, BaseViewHolder> {

    public static String[] titles = new String[]{
            "3年VIP",
            "1年VIP",
            "1月VIP"
    };

    public static float[] discountPrices = new float[]{
            11.90f,
            9.90f,
            3.90f
    };

    /**
     * Day counts use 31-day months: 31×36 = 1116 days for three years, 31×12 = 372 for one year
     * and 31 for one month.
     */
    public static int[] dayCounts = new int[]{
            31*36,
            31*12,
            31
    };

    public static float[] originalPrices = new float[]{
            109.90f,
            69.90f,
            29.90f
    };

    /**
     * Starts at 0, so the first row appears selected until a position is set.
     */
    private int selectedPosition;

    public OrderAdapter() {
        super(R.layout.item_order);
    }


    @Override
    protected void convert(BaseViewHolder holder, VipProduct item) {
        TextView titleView = holder.getView(R.id.tv_title);
        TextView moneyView = holder.getView(R.id.tv_money);
        TextView moneyBeforeDiscountView = holder.getView(R.id.tv_moneyBeforeDiscount);
        LinearLayout llLayout = holder.getView(R.id.ll_layout);
        // 标题
        titleView.setText(item.getTitle());
        // 显示价格
        moneyView.setText(item.getPrice() + "¥");
        // 设置折扣前金额中间有一条线
        moneyBeforeDiscountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 折扣前金额
        moneyBeforeDiscountView.setText("原价：" + item.getOriginalPrice() + "¥");

        // A selectedPosition outside the list leaves every row unselected.
        llLayout.setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because the previously selected row must be redrawn as
        // unselected too.
        notifyDataSetChanged();
    }
}
