package com.torvolia.catim.RedPack.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.net.Api;

/**
 * Runs the red envelope requests for a screen and exposes each result as LiveData. Each request
 * method passes its Api call to Api.call, which posts LOADING and then the outcome to the matching
 * field. The single and group receive requests share one result.
 */
public class RedPackViewModel extends AndroidViewModel {
    private final Api mApi;
    private final MutableLiveData<Resource<RedPackBean>> mDetails = new MutableLiveData<>();
    /**
     * Both receive calls post here, so an observer cannot tell which request produced a given
     * result.
     */
    private final MutableLiveData<Resource<RedPackBean>> mReceive = new MutableLiveData<>();

    public RedPackViewModel(Application application) {
        super(application);
        mApi = Api.create(application);
    }

    public LiveData<Resource<RedPackBean>> getSingleRedEnvelopeDetails() {
        return mDetails;
    }

    public LiveData<Resource<RedPackBean>> getReceiveASingleRedEnvelope() {
        return mReceive;
    }

    public void singleRedEnvelopeDetails(String redPacketId) {
        Api.call(mApi.redPack(redPacketId), mDetails);
    }

    public void receiveASingleRedEnvelope(String redPacketId) {
        Api.call(mApi.receiveRedPack(redPacketId), mReceive);
    }

    public void leaderGroupRedEnvelope(String redPacketId) {
        Api.call(mApi.receiveGroupRedPack(redPacketId), mReceive);
    }
}
