/*
 * Common base for screens. It records the activity as mContext, calls an initStatusBar hook from
 * onCreate, and shows or hides one lazily created loading dialog.
 */
package com.torvolia.catim.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initStatusBar();
    }

    /**
     * Empty by default; subclasses may override it, and it runs during onCreate after mContext is
     * set.
     */
    protected void initStatusBar() {
    }

    public void showLoadingDialog() {
        // Created on the first show and reused after that.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中…");
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
