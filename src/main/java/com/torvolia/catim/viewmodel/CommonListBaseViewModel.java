/*
 * Starts its item request in the constructor, so loading begins as soon as the provider creates
 * the model and the list fragment only needs to observe getItems. isSelect is fixed for the
 * model's life and tells the fragment whether rows can be ticked.
 */
package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.model.Resource;
import com.torvolia.catim.net.Api;

import java.util.List;

import retrofit2.Call;

/**
 * A list's items, loaded from the app server when the view model is created; in select mode
 * each can be ticked.
 */
public abstract class CommonListBaseViewModel extends AndroidViewModel {
    public final boolean isSelect;
    private final MutableLiveData<Resource<List<Item>>> mItems = new MutableLiveData<>();

    protected CommonListBaseViewModel(boolean isSelect, Application application, Call<List<Item>> items) {
        super(application);
        this.isSelect = isSelect;
        Api.call(items, mItems);
    }

    public LiveData<Resource<List<Item>>> getItems() {
        return mItems;
    }

    /**
     * Item objects are shared with the list fragment's adapter, which flips selected in place when
     * a row is tapped.
     */
    public static class Item {
        public String id;
        public String name;
        public boolean selected;
    }
}
