/*
 * Lets the user pick or type a recharge amount, checks real-name status before sending the
 * recharge request, and opens a payment dialog for the same amount. initViewModel observes several
 * view-model streams: the recharge result, the card list (whose first card is shown), the wallet
 * balance, a loading indicator and the real-name check. Pressing OK stores the amount in mMoney,
 * and the real-name observer later reads it to call requestRecharge, so the amount must be
 * captured before that result arrives. The shown card can also be replaced by an EventBus event,
 * so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.torvolia.catim.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvolia.catim.R;
import com.torvolia.catim.RedPack.listeners.MoneyValueFilter;
import com.torvolia.catim.RedPack.ui.CommonDialog;
import com.torvolia.catim.RedPack.view.LastInputEditText;
import com.torvolia.catim.adapter.RechargeAdapter;
import com.torvolia.catim.db.model.CoinPurseInfo;
import com.torvolia.catim.model.IsAutoResult;
import com.torvolia.catim.model.OrderType;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.model.Status;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.sp.UserCache;
import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.ui.dialog.ScanRechargeWxAlipayDialog;
import com.torvolia.catim.ui.widget.CustomerKeyboard;
import com.torvolia.catim.utils.ToastUtils;
import com.torvolia.catim.utils.Utils;
import com.torvolia.catim.viewmodel.CoinPurseViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinPurseRechargeActivity extends BaseActivity implements View.OnClickListener {

    BankCardEntity mBankCardEntity;
    private Button mTvOk;
    private LastInputEditText mLastInputEditText;
    private CommonDialog mCommonDialog;
    private TextView mTvAlipayNumber, mTvCurrentBalance;
    /**
     * mMoney is the amount captured when OK is pressed; mMoneyStr is the comma-separated list of
     * preset amounts.
     */
    private String mMoney, mMoneyStr;
    RechargeAdapter mRechargeAdapter;
    /**
     * One entry per preset amount; it is passed to the adapter, and the item click handler indexes
     * into it by position.
     */
    private List<OrderType> mOrderTypeList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CustomerKeyboard mCustomerKeyboard;
    private CoinPurseViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_purse_recharge);
        // Registered before the views are built, so a posted card reaches onBankCardInfo; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(CoinPurseViewModel.class);

        // Success needs no action here. An error shows its message, or a default without one.
        mViewModel.mRecharge.observe(this, resource -> {
            if (resource != null) {
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    return;

                } else if (resource.status == Status.ERROR) {
                    ToastUtils.showToast(TextUtils.isEmpty(resource.message) ? "充值失败" : resource.message);
                    return;
                }
            }
        });

        mViewModel.mCardList.observe(this, new Observer<Resource<List<BankCardEntity>>>() {
            @Override
            public void onChanged(Resource<List<BankCardEntity>> resource) {
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    if (resource.data.size() > 0) {
                        // Only the first card of a non-empty list is kept; an empty list leaves
                        // the current card and text as they were.
                        mBankCardEntity = resource.data.get(0);
                        mTvAlipayNumber.setText(mBankCardEntity.getBankCardNumberValue());
                    }
                }
            }
        });

        mViewModel.getCoinPurseLiveData().observe(this, new Observer<Resource<CoinPurseInfo>>() {
            @Override
            public void onChanged(Resource<CoinPurseInfo> coinPurseInfoResource) {
                // The balance is formatted with Utils.twoDecimalPlaces before display; any other
                // status leaves the text unchanged.
                if (coinPurseInfoResource != null && coinPurseInfoResource.status == Status.SUCCESS &&
                        coinPurseInfoResource.data != null)
                    mTvCurrentBalance.setText(String.format("当前余额：¥%s", Utils.twoDecimalPlaces(coinPurseInfoResource.data.getMoney())));
            }
        });


        mViewModel.mFVBioDescribeVerifyToken.observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> resource) {
                // This stream only drives the loading dialog: LOADING shows it and every other
                // status hides it.
                if (resource.status == Status.LOADING) showLoadingDialog();
                else dismissLoadingDialog();
            }
        });

        mViewModel.getIsMeAuto().observe(this, new Observer<Resource<IsAutoResult>>() {
            @Override
            public void onChanged(@Nullable Resource<IsAutoResult> resource) {
                if (resource.status == Status.SUCCESS) {
                    // Real-name users get the recharge request with the amount saved when OK was
                    // pressed; other users are sent to verification and no request is made.
                    if (resource.data.isRealName()) {
                        mViewModel.requestRecharge(new UserCache(mContext).getCurrentUserId(), mMoney, "");
                    } else {
                        //未实名认证
                        startActivity(new Intent(CoinPurseRechargeActivity.this, VerifiedActivity.class));
                    }
                } else if (resource.status == Status.ERROR) {
                    ToastUtils.showToast(resource.message);
                }
            }
        });

        // Initial loads: the card list fills the account line and the balance fills the balance
        // text.
        mViewModel.requestCardList();
        mViewModel.apiCoinPurseLiveData();
    }

    private void initView() {
        // Preset amounts come from the moneysrt extra, or from a default list when it is absent;
        // the default gives 50, 100, 200, 300 and 500.
        mMoneyStr = getIntent().getStringExtra("moneysrt") == null ? "50,100,200,300,500" : getIntent().getStringExtra("moneysrt");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mTvOk = findViewById(R.id.btn_ok);
        findViewById(R.id.tv_must_read).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("充值");
        mLastInputEditText = findViewById(R.id.liet_mony);
        mTvAlipayNumber = findViewById(R.id.tv_alipay_number);
        mTvCurrentBalance = findViewById(R.id.tv_current_balance);
        mRecyclerView = findViewById(R.id.recycler_view);
        List<String> moneys = Arrays.asList(mMoneyStr.split(","));
        // The list is filled only while it is empty, so presets are never added twice.
        if (mOrderTypeList.size() < 1) {
            for (int i = 0; i < moneys.size(); i++) {
                // Each preset is shown with a 米 suffix, which the click handler strips again
                // before filling the input.
                mOrderTypeList.add(new OrderType(moneys.get(i) + "米", false));
            }
        }
        mRechargeAdapter = new RechargeAdapter(mOrderTypeList);
        mRechargeAdapter.addChildClickViewIds(R.id.tv_recharge_type);
        mRechargeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // clearSelect runs first, then the tapped item's flag is toggled and the whole list
            // redrawn.
            mRechargeAdapter.clearSelect();
            OrderType type = mOrderTypeList.get(position);
            type.selected = !type.selected;
            mRechargeAdapter.notifyDataSetChanged();
            // For example, tapping "100米" puts 100 in the input, which runs the text watcher and
            // enables OK.
            mLastInputEditText.setText(type.getName().replace("米", ""));
        });
        mRecyclerView.setAdapter(mRechargeAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.ll_alipay).setOnClickListener(this);
        // Input is limited to two decimal places and nine characters in total.
        mLastInputEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2),
                new InputFilter.LengthFilter(9)});
        mLastInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK is enabled only for a positive amount: empty, "0" or "0.00" disable it, while
                // "0.5" enables it.
                if (!TextUtils.isEmpty(s)) {
                    double value = Double.parseDouble(s.toString());
                    if (value > 0) {
                        setBtnRechargeBg(true);
                    } else {
                        setBtnRechargeBg(false);
                    }
                } else {
                    setBtnRechargeBg(false);
                }
            }
        });

        mLastInputEditText.setFocusable(true);
        // Tapping the field clears it and the preset selection through the liet_mony case in
        // onClick.
        mLastInputEditText.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                mMoney = mLastInputEditText.getText().toString();
                // The real-name check runs asynchronously and the recharge is requested from its
                // observer, while the payment dialog below opens at once whatever the check
                // returns.
                mViewModel.requestIsMeAuto();
                Intent intent = new Intent(CoinPurseRechargeActivity.this, ScanRechargeWxAlipayDialog.class);
                intent.putExtra("Money", mMoney);
                // The image path is built from the amount text, so an amount of 100 points at a
                // file named 100.png.
                intent.putExtra("Url", "http://upload.example/Upload/" + mMoney + ".png");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_must_read:
                toWeb("转账必读", getString(R.string.recharge_explain_url));
                break;
            case R.id.ll_alipay:
                Intent aliIntent = new Intent(this, MyBankCardActivity.class);
                aliIntent.putExtra("KEY", 1);
                startActivity(aliIntent);
                break;

            case R.id.liet_mony:
                mLastInputEditText.setText("");
                mRechargeAdapter.clearSelect();
                break;
        }
    }

    private void setBtnRechargeBg(boolean state) {
        if (mTvOk != null) {
            mTvOk.setEnabled(state);
            mTvOk.setClickable(state);
        }
    }

    /**
     * Receives a card posted on the EventBus and replaces the shown account on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankCardInfo(BankCardEntity entity) {
        mBankCardEntity = entity;
        mTvAlipayNumber.setText(entity.getBankCardNumberValue());
    }

    private void toWeb(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (data == null) {
            return;
        }
        String msg = "";
        // "success" sets its message and finishes the screen, while "fail" and "cancel" only set a
        // message; any other value leaves the message empty, and the toast below still shows.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功";
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "取消支付";
        }
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the balance each time the screen returns to the foreground; on first launch this
        // follows the load already started in initViewModel.
        mViewModel.apiCoinPurseLiveData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
