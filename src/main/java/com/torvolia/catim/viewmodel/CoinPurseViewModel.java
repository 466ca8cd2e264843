/*
 * Gathers the coin purse screens' server requests: purse info, the user's bank cards, the
 * verification check and a recharge. Each request method hands one Api call and its own LiveData
 * to Api.call, and the screens observe that LiveData for the result. Purse info and the
 * verification result are exposed read-only through getters, while the recharge and card list
 * LiveData are public fields observed directly. Calls can happen in any order, since each writes
 * only to its own LiveData.
 */
package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.db.model.CoinPurseInfo;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.model.IsAutoResult;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.net.Api;

import java.util.List;

public class CoinPurseViewModel extends AndroidViewModel {
    public final MutableLiveData<Resource<CoinPurseOrderList.Order>> mRecharge = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<BankCardEntity>>> mCardList = new MutableLiveData<>();
    public final MutableLiveData<Resource<String>> mFVBioDescribeVerifyToken = new MutableLiveData<>();
    private final MutableLiveData<Resource<CoinPurseInfo>> mCoinPurse = new MutableLiveData<>();
    private final MutableLiveData<Resource<IsAutoResult>> mIsMeAuto = new MutableLiveData<>();
    private final Api mApi;

    public CoinPurseViewModel(Application application) {
        super(application);
        mApi = Api.create(application);
    }

    public LiveData<Resource<CoinPurseInfo>> getCoinPurseLiveData() {
        return mCoinPurse;
    }

    public LiveData<Resource<IsAutoResult>> getIsMeAuto() {
        return mIsMeAuto;
    }

    /**
     * This starts a request rather than returning data; the result arrives through
     * getCoinPurseLiveData.
     */
    public void apiCoinPurseLiveData() {
        Api.call(mApi.coinPurse(), mCoinPurse);
    }

    public void requestCardList() {
        Api.call(mApi.bankCards(), mCardList);
    }

    /**
     * Asks whether the signed-in user has passed real-name verification.
     */
    public void requestIsMeAuto() {
        Api.call(mApi.isMeAuto(), mIsMeAuto);
    }

    /**
     * money goes to the server as the string typed; the recharge tests read the stored order back
     * with a sign and two decimals, as +12.50 for 12.5.
     */
    public void requestRecharge(String id, String money, String remark) {
        Api.call(mApi.recharge(id, money, remark), mRecharge);
    }
}
