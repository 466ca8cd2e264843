/*
 * Feeds a grouped RecyclerView from a list of month groups: each group becomes a header showing
 * its month, followed by one row per order. The adapter keeps and edits the very list it was built
 * with, and every change method redraws the whole view with notifyDataSetChanged. Taps on a
 * header's select control go to an optional OnSelectClickListener.
 */
package com.torvolia.catim.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.torvolia.catim.R;
import com.torvolia.catim.db.model.CoinPurseOrderList;

import java.util.List;

/**
 * The statement's month groups: a header with the month and its select control, then a row per
 * order. It works on the list it is handed.
 */
public class GroupedCoinPurseOrderListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * This is the caller's own list; clear and the add methods change it in place, so the caller
     * sees those changes too.
     */
    private final List<CoinPurseOrderList> mGroups;
    private OnSelectClickListener mOnSelectClickListener;

    public interface OnSelectClickListener {
        void onSelectClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, View view);
    }

    public GroupedCoinPurseOrderListAdapter(Context context, List<CoinPurseOrderList> groups) {
        super(context);
        mGroups = groups;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        mOnSelectClickListener = listener;
    }

    public void clear() {
        mGroups.clear();
        notifyDataSetChanged();
    }

    public void addGroups(List<CoinPurseOrderList> groups) {
        mGroups.addAll(groups);
        notifyDataSetChanged();
    }

    public void addGroup(CoinPurseOrderList group) {
        mGroups.add(group);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's row count is the size of its orders list, which must not be null.
        return mGroups.get(groupPosition).orders.size();
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_coin_purse_order_header;
    }

    @Override
    public int getChildLayout() {
        return R.layout.item_coin_purse_order;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.item_coin_purse_order_empty;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_month, mGroups.get(groupPosition).month);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it. groupPosition is the value captured at bind time.
        holder.get(R.id.tv_select).setOnClickListener(view -> {
            if (mOnSelectClickListener != null) {
                mOnSelectClickListener.onSelectClick(this, holder, groupPosition, view);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        CoinPurseOrderList.Order order = mGroups.get(groupPosition).orders.get(childPosition);
        holder.setText(R.id.tv_title, order.title).setText(R.id.tv_money, order.money).setText(R.id.tv_time, order.time);
    }
}
