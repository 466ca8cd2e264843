package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torvolia.catim.net.Api;

import java.util.List;

import retrofit2.Call;

/**
 * The signed-in user's groups, to forward to.
 */
public class ForwardGroupListViewModel extends CommonListBaseViewModel {

    public ForwardGroupListViewModel(boolean isSelect, Application application) {
        super(isSelect, application);
    }

    @Override
    protected Call<List<Item>> load(Api api) {
        return api.groups();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final boolean mIsSelect;
        private final Application mApplication;

        public Factory(boolean isSelect, Application application) {
            mIsSelect = isSelect;
            mApplication = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(new ForwardGroupListViewModel(mIsSelect, mApplication));
        }
    }
}
