/*
 * At process start, sets up toast support and then the IM manager singleton, both given the
 * application.
 */
package com.torvolia.catim;

import android.app.Application;

import com.torvolia.catim.im.IMManager;
import com.torvolia.catim.utils.ToastUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        IMManager.getInstance().init(this);
    }
}
