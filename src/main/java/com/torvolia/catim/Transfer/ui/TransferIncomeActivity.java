/*
 * Shows a single text view, filled in once the transfer lookup for the "targetId" extra succeeds.
 */
package com.torvolia.catim.Transfer.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.torvolia.catim.model.Status;
import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.viewmodel.TransferViewModel;

/**
 * The transfer named by "targetId": its amount and whether it was received.
 */
public class TransferIncomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        setContentView(view);
        TransferViewModel viewModel = ViewModelProviders.of(this).get(TransferViewModel.class);
        // Only a SUCCESS result changes the text; loading and error states leave it as it was.
        viewModel.getTransferInfo().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                // paidFor picks the suffix: true shows "已收款", false shows "待收款".
                view.setText("转账 ¥" + resource.data.money + (resource.data.getPaidFor() ? "\n已收款" : "\n待收款"));
            }
        });
        viewModel.setTransferInfo(getIntent().getStringExtra("targetId"));
    }
}
