/*
 * Feeds the groups request into the common list model and supplies a Factory, because the isSelect
 * flag cannot reach the constructor through the default view model factory.
 */
package com.torvolia.catim.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torvolia.catim.net.Api;

/**
 * The signed-in user's groups, to forward to.
 */
public class ForwardGroupListViewModel extends CommonListBaseViewModel {

    public ForwardGroupListViewModel(boolean isSelect, Application application) {
        super(isSelect, application, Api.create(application).groups());
    }

    /**
     * The factory always builds this model with the flag and Application it was given.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final boolean mIsSelect;
        private final Application mApplication;

        public Factory(boolean isSelect, Application application) {
            mIsSelect = isSelect;
            mApplication = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // cast throws if the provider asks for any other view model class.
            return modelClass.cast(new ForwardGroupListViewModel(mIsSelect, mApplication));
        }
    }
}
