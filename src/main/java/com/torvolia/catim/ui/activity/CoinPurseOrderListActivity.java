/*
 * Shows the coin purse order history as a grouped, paged list with pull-to-refresh, load-more and
 * an optional year-month filter. The refresh and load-more gestures call refresh() and loadMore(),
 * which each ask the view model for one page. The single LiveData observer then either replaces
 * the adapter contents (page 1) or appends groups (later pages), using mPageNum to tell the two
 * apart. mPageNum and mSelectTime are the shared state: refresh resets the page to 1, load-more
 * advances it, and picking a month rewrites the filter and starts a fresh refresh.
 */
package com.torvolia.catim.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.torvolia.catim.R;
import com.torvolia.catim.adapter.GroupedCoinPurseOrderListAdapter;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.viewmodel.CoinPurseOrderListViewModel;

import java.util.ArrayList;
import java.util.List;

public class CoinPurseOrderListActivity extends BaseActivity implements View.OnClickListener {

    private CoinPurseOrderListViewModel viewModel;
    /**
     * Handed to the adapter at construction; the load-more path checks it to skip groups it
     * already contains.
     */
    private List<CoinPurseOrderList> mInfoList = new ArrayList<>();
    private GroupedCoinPurseOrderListAdapter mGroupedCoinPurseOrderListAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Page last requested; 1 means the next result replaces the list, and higher values mean it is
     * appended.
     */
    private int mPageNum = 1;
    /**
     * Year-month filter sent with every request; it stays empty until a month is picked.
     */
    private String mSelectTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_purse_order_list);
        // initView must run first, because the observer registered in initViewModel uses the
        // adapter and refresh layout it creates.
        initView();
        initViewModel();

        // Starting the refresh animation fires the refresh listener, so the first page is fetched
        // through refresh(); this needs the view model set up above.
        mRefreshLayout.autoRefresh(60);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CoinPurseOrderListViewModel.class);
        viewModel.getCoinPurseOrders().observe(this, new Observer<Resource<List<CoinPurseOrderList>>>() {
            @Override
            public void onChanged(Resource<List<CoinPurseOrderList>> listResource) {
                // A null, data-less or empty result only ends the current gesture and adds no
                // rows.
                if (listResource == null || listResource.data == null || listResource.data.size() <= 0) {
                    if (mPageNum == 1) {
                        mGroupedCoinPurseOrderListAdapter.clear();
                        mRefreshLayout.finishRefresh(true);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mRefreshLayout.finishLoadMore(true);
                        // An empty later page marks the end of the data, so load-more stays off
                        // until refresh() turns it on again.
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    List<CoinPurseOrderList> data = listResource.data;
                    if (mPageNum == 1) {
                        mGroupedCoinPurseOrderListAdapter.clear();
                        mRefreshLayout.finishRefresh(true);
                        mGroupedCoinPurseOrderListAdapter.addGroups(data);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mRefreshLayout.finishLoadMore(true);
                        // A non-empty later page switches load-more back on too.
                        mRefreshLayout.setEnableLoadMore(true);
                        for (CoinPurseOrderList group : data) {
                            if (!mInfoList.contains(group)) {
                                mGroupedCoinPurseOrderListAdapter.addGroup(group);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("明细");

        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.fl_close).setOnClickListener(this);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGroupedCoinPurseOrderListAdapter = new GroupedCoinPurseOrderListAdapter(this, mInfoList);

        mGroupedCoinPurseOrderListAdapter.setOnSelectClickListener(new GroupedCoinPurseOrderListAdapter.OnSelectClickListener() {
            @Override
            public void onSelectClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, View view) {
                onYearMonthPicker(view);
            }
        });

        mGroupedCoinPurseOrderListAdapter.showEmptyView(true);

        mRecyclerView.setAdapter(mGroupedCoinPurseOrderListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                finish();
                break;
        }
    }

    private void refresh() {
        mPageNum = 1;
        mRefreshLayout.setEnableLoadMore(true);
        // Always asks for page 1 with the current filter; the two trailing empty strings are
        // passed as they stand.
        viewModel.apiCoinPurseOrders(mSelectTime, 1, "", "");
    }

    private void loadMore() {
        // Pre-increment: after page 1, the first load-more requests page 2, and the counter keeps
        // its new value even if that page comes back empty.
        viewModel.apiCoinPurseOrders(mSelectTime, ++mPageNum, "", "");
    }


    public void onYearMonthPicker(View view) {
        DatePicker picker = new DatePicker(this, 1);
        picker.setCanceledOnTouchOutside(true);
        picker.setBodyWidth(240);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The month is not zero-padded, so a picked month 5 gives a filter ending in "-5";
                // the day is ignored.
                mSelectTime = year + "-" + month;
                // Re-running the auto refresh goes through refresh(), which resets the page to 1
                // with the new filter.
                mRefreshLayout.autoRefresh(60);
            }
        });
        picker.show();
    }
}
