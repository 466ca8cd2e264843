/*
 * Supplies the shared list screen with a ForwardGroupListViewModel, built by its factory from the
 * is_select argument (false when absent) and the application; getArguments() must not be null.
 */
package com.torvolia.catim.ui.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.torvolia.catim.viewmodel.CommonListBaseViewModel;
import com.torvolia.catim.viewmodel.ForwardGroupListViewModel;

public class ForwardGroupListFragment extends CommonListBaseFragment {
    @Override
    protected CommonListBaseViewModel createViewModel() {
        boolean isSelect = getArguments().getBoolean("is_select", false);
        return ViewModelProviders.of(this, new ForwardGroupListViewModel.Factory(isSelect,getActivity().getApplication()))
                .get(ForwardGroupListViewModel.class);
    }
}
