/*
 * Binds each recharge preset to one label and colours it by the preset's selected flag. Selection
 * is stored on the OrderType items themselves, so clearSelect resets every flag and then redraws
 * all rows.
 */
package com.torvolia.catim.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvolia.catim.R;
import com.torvolia.catim.model.OrderType;

import java.util.List;

/**
 * The recharge presets; a selected one is shown in white on red.
 */
public class RechargeAdapter extends BaseQuickAdapter<OrderType, BaseViewHolder> {

    public RechargeAdapter(List<OrderType> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderType item) {
        holder.setText(R.id.tv_recharge_type, item.getName())
                .setTextColor(R.id.tv_recharge_type, item.selected ? 0xFFFFFFFF : 0xFF333333)
                .setBackgroundColor(R.id.tv_recharge_type, item.selected ? 0xFFE53935 : 0xFFEFEFF3);
    }

    /**
     * Redraws every row, not just one, since any number of flags may have been cleared.
     */
    public void clearSelect() {
        for (OrderType type : getData()) {
            type.selected = false;
        }
        notifyDataSetChanged();
    }
}
