/*
 * Shows a view model's items in a vertical RecyclerView built in code, one CheckedTextView row per
 * item. createViewModel, supplied by a subclass, runs once in onCreate, so the model exists before
 * onCreateView observes it. onCreateView builds the adapter, wires row taps and observes the item
 * list. Only SUCCESS results replace the adapter's list, so loading and error results leave the
 * shown rows as they were. Ticks are stored on the items themselves, so a tap flips the item's
 * selected flag and redraws only that row.
 */
package com.torvolia.catim.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvolia.catim.R;
import com.torvolia.catim.model.Status;
import com.torvolia.catim.viewmodel.CommonListBaseViewModel;
import com.torvolia.catim.viewmodel.CommonListBaseViewModel.Item;

/**
 * A list of its view model's items; in select mode each row has a tick that a tap toggles.
 */
public abstract class CommonListBaseFragment extends Fragment {
    private CommonListBaseViewModel mViewModel;

    /**
     * Called once per onCreate; the returned model decides both which rows appear and whether they
     * can be ticked.
     */
    protected abstract CommonListBaseViewModel createViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BaseQuickAdapter<Item, BaseViewHolder> adapter = new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_common_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, Item item) {
                CheckedTextView name = holder.getView(R.id.ctv_name);
                name.setText(item.name);
                name.setChecked(item.selected);
                // Outside select mode the check mark drawable is removed, so rows show only the
                // name even when an item's selected flag is true.
                if (!mViewModel.isSelect) {
                    name.setCheckMarkDrawable(null);
                }
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            if (mViewModel.isSelect) {
                // The flag changes on the adapter's own item object, so anything holding that list
                // sees the tick too; outside select mode a tap does nothing.
                adapter.getItem(position).selected = !adapter.getItem(position).selected;
                adapter.notifyItemChanged(position);
            }
        });
        // Observing with the view lifecycle owner stops updates once the view is destroyed and
        // delivers the latest value again to a newly created view.
        mViewModel.getItems().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS) {
                adapter.setList(resource.data);
            }
        });
        list.setAdapter(adapter);
        return list;
    }
}
