/*
 * Shows only a fixed notice asking the user to complete real-name verification before recharging.
 */
package com.torvolia.catim.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torvolia.catim.ui.BaseActivity;

public class VerifiedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("实名认证\n充值前请先完成实名认证");
        setContentView(text);
    }
}
