/*
 * Binds each MuYuBean to an item_tool row, showing the image when the item's image resource id is
 * non-zero and the title otherwise. It also marks the row whose layout position equals
 * selectedPosition. A selection changes only through setSelectedPosition, which rebinds every row.
 */
package com.elvitro.xxmuyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.bean.MuYuBean;

/**
 * One option per item: its image when it has one (the skins), else its title; the item at
 * selectedPosition is marked selected.
 */
public class ToolAdapter extends BaseQuickAdapter<MuYuBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any choice is made.
     */
    private int selectedPosition;

    public ToolAdapter() {
        super(R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, MuYuBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView titleView = helper.getView(R.id.tv_title);
        imageView.setVisibility(item.getImg() != 0 ? View.VISIBLE : View.GONE);
        titleView.setVisibility(item.getImg() != 0 ? View.GONE : View.VISIBLE);
        if (item.getImg() != 0) {
            imageView.setImageResource(item.getImg());
        }
        titleView.setText(item.getTitle());
        helper.itemView.setSelected(helper.getLayoutPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row clears the mark on the old row and sets it on the new one; a
        // position outside the list leaves no row marked.
        notifyDataSetChanged();
    }
}
