/*
 * Lists the bank card numbers from the coin purse view model in a plain ListView, requesting them
 * once on creation.
 */
package com.torvolia.catim.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.torvolia.catim.model.Status;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.viewmodel.CoinPurseViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.stream.Collectors;

/**
 * The user's bank cards. With KEY 1 it picks one: a tapped card is posted on EventBus.
 */
public class MyBankCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        CoinPurseViewModel viewModel = ViewModelProviders.of(this).get(CoinPurseViewModel.class);
        viewModel.mCardList.observe(this, resource -> {
            // Loading and error results are ignored, leaving the list as it was.
            if (resource.status != Status.SUCCESS) {
                return;
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, resource.data.stream()
                    .map(BankCardEntity::getBankCardNumberValue).collect(Collectors.toList())));
            // Set again with each result, so a tap maps its position into the latest card list,
            // whose entries match the adapter's rows one to one.
            list.setOnItemClickListener((parent, view, position, id) -> {
                // Without KEY equal to 1, a tap does nothing. With it, the chosen BankCardEntity
                // is posted and the screen closes.
                if (getIntent().getIntExtra("KEY", 0) == 1) {
                    EventBus.getDefault().post(resource.data.get(position));
                    finish();
                }
            });
        });
        viewModel.requestCardList();
    }
}
