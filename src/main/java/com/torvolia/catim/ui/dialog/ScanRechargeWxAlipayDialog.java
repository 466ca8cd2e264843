/*
 * An activity, not a Dialog, that shows the "Money" extra as the amount above an image loaded from
 * the "Url" extra.
 */
package com.torvolia.catim.ui.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.utils.ImageLoaderUtils;

/**
 * Scan-to-pay: the amount and the payment code image at "Url".
 */
public class ScanRechargeWxAlipayDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView money = new TextView(this);
        money.setText("扫码充值 ¥" + getIntent().getStringExtra("Money"));
        ImageView code = new ImageView(this);
        root.addView(money);
        // The 600 by 600 size is in pixels, so the image's physical size varies with screen
        // density.
        root.addView(code, 600, 600);
        setContentView(root);
        // The code image is fetched through the same helper used for user portraits.
        ImageLoaderUtils.displayUserPortraitImage(getIntent().getStringExtra("Url"), code);
    }
}
