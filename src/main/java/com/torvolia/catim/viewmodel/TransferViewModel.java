/*
 * Fetches one transfer's details by id into a single LiveData that the conversation screen
 * observes.
 */
package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.model.Resource;
import com.torvolia.catim.model.entity.TransferBean;
import com.torvolia.catim.net.Api;

public class TransferViewModel extends AndroidViewModel {
    private final Api mApi;
    private final MutableLiveData<Resource<TransferBean>> mTransferInfo = new MutableLiveData<>();

    public TransferViewModel(Application application) {
        super(application);
        mApi = Api.create(application);
    }

    public LiveData<Resource<TransferBean>> getTransferInfo() {
        return mTransferInfo;
    }

    /**
     * This starts a request; each call replaces the earlier result, so getTransferInfo holds only
     * the answer for the latest id.
     */
    public void setTransferInfo(String transferId) {
        Api.call(mApi.transfer(transferId), mTransferInfo);
    }
}
