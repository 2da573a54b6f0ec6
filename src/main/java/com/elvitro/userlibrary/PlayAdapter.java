/*
 * Binds payment-method rows in a RecyclerView: each VipProduct supplies a title and an iconIndex
 * into the static itemIcons array, and only the row at selectedPosition shows its check image.
 */
package com.elvitro.userlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import model.VipProduct;

public class PlayAdapter extends BaseQuickAdapter<VipProduct, BaseViewHolder> {


    /**
     * Nothing in this class assigns it, so it stays 0 and the first row is the one shown as
     * selected.
     */
    private int selectedPosition;


    public static String[] itemNames = new String[]{"微信支付"};
    public static int[] itemIcons = new int[]{R.drawable.icon_weplay};

    public PlayAdapter() {
        super(R.layout.item_play);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipProduct item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_sel = helper.getView(R.id.iv_sel);
        TextView tv_title =  helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        iv_img.setImageResource(itemIcons[item.getIconIndex()]);
        if (selectedPosition==helper.getLayoutPosition()){
            iv_sel.setVisibility(View.VISIBLE);
        }else{
            iv_sel.setVisibility(View.GONE);
        }
    }

}
