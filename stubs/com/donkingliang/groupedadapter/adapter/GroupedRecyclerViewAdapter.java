/*
 * Stand-in for the grouped adapter library (JitPack only, not served here), written from its
 * callers: groups of a header row and child rows, and an empty view while there are none.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context mContext;
    private boolean mShowEmptyView;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getHeaderLayout();

    public abstract int getChildLayout();

    public abstract int getEmptyLayout();

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void showEmptyView(boolean show) {
        mShowEmptyView = show;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return mShowEmptyView && getGroupCount() == 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildrenCount(group);
        }
        return isEmpty() ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? getEmptyLayout() : locate(position)[1] < 0 ? getHeaderLayout() : getChildLayout();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[1]);
        }
    }

    /**
     * The group of an adapter position and the child within it, -1 for the group's header.
     */
    private int[] locate(int position) {
        // Every group here is one header followed by its children, with no footer row; the
        // library's adapter asks hasHeader and hasFooter for each group and can add a footer after
        // the children.
        int group = 0;
        while (position > getChildrenCount(group)) {
            position -= 1 + getChildrenCount(group++);
        }
        return new int[]{group, position - 1};
    }
}
