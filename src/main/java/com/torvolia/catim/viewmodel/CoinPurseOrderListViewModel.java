/*
 * Holds one LiveData of order-list results and refills it through Api.call each time
 * apiCoinPurseOrders runs with a time, page, type and status filter. The list screen observes
 * getCoinPurseOrders; every page request feeds the same LiveData, so observers receive one page's
 * result at a time, not an accumulated list.
 */
package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.net.Api;

import java.util.List;

public class CoinPurseOrderListViewModel extends AndroidViewModel {
    private final Api mApi;
    private final MutableLiveData<Resource<List<CoinPurseOrderList>>> mCoinPurseOrders = new MutableLiveData<>();

    public CoinPurseOrderListViewModel(Application application) {
        super(application);
        mApi = Api.create(application);
    }

    public LiveData<Resource<List<CoinPurseOrderList>>> getCoinPurseOrders() {
        return mCoinPurseOrders;
    }

    public void apiCoinPurseOrders(String time, int page, String type, String status) {
        // Each call replaces the LiveData's value, so merging pages into the shown list is up to
        // the observer.
        Api.call(mApi.coinPurseOrders(time, page, type, status), mCoinPurseOrders);
    }
}
