/*
 * Checks the coin purse order list's paging and month filter against user 1001's seed orders. open
 * starts the Host and reads the activity's own mInfoList by reflection, so assertions see exactly
 * the groups the list shows, each summarised by months as month×count. loadMore pulls up through
 * the refresh layout and waits until the page counter, the view model's status and the layout's
 * state have all settled. The second test shifts the server's pages to show that a repeated page
 * adds nothing and that an empty page ends load more until a refresh.
 */
package com.torvolia.catim.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.NumberPicker;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torvolia.catim.Host;
import com.torvolia.catim.R;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.model.Status;
import com.torvolia.catim.viewmodel.CoinPurseOrderListViewModel;

import appserver.AppServer;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoinPurseOrderListActivityTest {
    private CoinPurseOrderListActivity mActivity;

    private List<CoinPurseOrderList> open() throws Exception {
        Host.start(AppServer.SEED, "1001");
        mActivity = Robolectric.buildActivity(CoinPurseOrderListActivity.class).setup().get();
        // The activity keeps this same list object across loads, so later assertions on it see
        // every change.
        List<CoinPurseOrderList> shown = ReflectionHelpers.getField(mActivity, "mInfoList");
        Host.await(() -> !shown.isEmpty());
        return shown;
    }

    /**
     * Pulls up and waits for the server's answer to that page.
     */
    private void loadMore(int page) throws Exception {
        RefreshLayout refreshLayout = mActivity.findViewById(R.id.refreshLayout);
        // Waiting for an idle layout first lets autoLoadMore start a load, and its return value is
        // asserted true.
        Host.await(() -> refreshLayout.getState() == RefreshState.None);
        assertTrue(refreshLayout.autoLoadMore());
        CoinPurseOrderListViewModel viewModel = ReflectionHelpers.getField(mActivity, "viewModel");
        // All three must hold: the page number shows the request went out, a non-LOADING status
        // shows the answer arrived, and None shows the layout has finished.
        Host.await(() -> (int) ReflectionHelpers.getField(mActivity, "mPageNum") == page
                && viewModel.getCoinPurseOrders().getValue().status != Status.LOADING
                && refreshLayout.getState() == RefreshState.None);
    }

    private static String months(List<CoinPurseOrderList> groups) {
        return groups.stream().map(g -> g.month + "×" + g.orders.size()).collect(Collectors.joining(" "));
    }

    @Test
    public void opensPagesAndFiltersToAPickedMonth() throws Exception {
        List<CoinPurseOrderList> shown = open();
        // The first page holds four orders, two months of two each.
        assertEquals("2026-12×2 2026-11×2", months(shown));

        loadMore(2);
        // Page 2 adds a second group for a month already shown rather than merging into it, then a
        // new month; seven orders in all.
        assertEquals("2026-12×2 2026-11×2 2026-11×1 2026-10×2", months(shown));

        mActivity.findViewById(R.id.tv_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = Host.views(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first wheel is the year and the second the month; the first button in the dialog
        // confirms.
        wheels.get(0).setValue(2026);
        wheels.get(1).setValue(10);
        Host.views(picker.getWindow().getDecorView(), Button.class).get(0).performClick();
        // A picked month replaces the list with that month's group alone.
        Host.await(() -> shown.size() == 1);
        assertEquals("2026-10×2", months(shown));
    }

    @Test
    public void loadMoreSkipsShownGroupsAndStopsAfterAnEmptyPageTillRefresh() throws Exception {
        List<CoinPurseOrderList> shown = open();
        RefreshLayout refreshLayout = mActivity.findViewById(R.id.refreshLayout);
        // Four newer orders shift the server's pages by one, so page 2 repeats page 1.
        CoinPurseOrderList.Order order = new CoinPurseOrderList.Order();
        // The same object is added four times with only its time set, so only where it sorts
        // matters.
        order.time = "2027-01-01 10:00";
        AppServer.state.users.get("1001").orders.addAll(Collections.nCopies(4, order));
        loadMore(2);
        // Nothing is added: every group of the repeated page is already shown.
        assertEquals("2026-12×2 2026-11×2", months(shown));

        loadMore(3);
        loadMore(4);
        // Page 4 came back empty, so no further load more starts.
        assertFalse(refreshLayout.autoLoadMore());
        assertEquals("2026-12×2 2026-11×2 2026-11×1 2026-10×2", months(shown));

        refreshLayout.autoRefresh();
        // A refresh reloads page 1, where the four added orders now form one group, and lets load
        // more run again from page 2.
        Host.await(() -> shown.size() == 1);
        loadMore(2);
    }
}
