/*
 * A deprecated recharge screen where the user types an amount on an in-layout numeric keypad,
 * picks a bank card and taps OK to send the card id and amount to CoinPurseViewModel. onCreate
 * registers with EventBus, binds the views and keypad, then attaches LiveData observers and asks
 * for the card list. The first card in a non-empty list becomes the selection, and a
 * BankCardEntity posted on EventBus replaces it. A text watcher enables the OK button only while
 * the amount is positive. onDestroy unregisters from EventBus.
 */
package com.torvolia.catim.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.torvolia.catim.R;
import com.torvolia.catim.RedPack.listeners.MoneyValueFilter;
import com.torvolia.catim.RedPack.ui.CommonDialog;
import com.torvolia.catim.RedPack.view.LastInputEditText;
import com.torvolia.catim.model.Status;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.ui.widget.CustomerKeyboard;
import com.torvolia.catim.utils.ToastUtils;
import com.torvolia.catim.utils.status.StatusBarUtils;
import com.torvolia.catim.viewmodel.CoinPurseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class CoinPurseRechargeActivityOld extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the included keypad and the view that the slide animations move.
     */
    private View mKeyboard;
    private CoinPurseViewModel mViewModel;
    private Animation mEnterAnim;
    private Animation mExitAnim;
    private LastInputEditText mLastInputEditText;
    private TextView mTvAlipayName;
    private TextView mTvAlipayNumber;
    private CustomerKeyboard mCustomerKeyboard;
    /**
     * Set by initKeyboard, then rebound to the dialog's button if customInputMethod builds the
     * dialog; setBtnRechargeBg acts on whichever button was assigned last.
     */
    private Button mTvOk;
    /**
     * Built on the first customInputMethod call and reused; later calls only show or dismiss it.
     */
    private CommonDialog mCommonDialog;
    /**
     * Current card; null until the list loads or an event arrives. onClick refuses to recharge
     * while it is null or its id is empty.
     */
    BankCardEntity mBankCardEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_purse_recharge_old);
        // keep the system soft keyboard away; the custom keyboard is used instead
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Lets onBankCardInfo receive events; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        // Must run before initViewModel because the card-list observer writes to mTvAlipayNumber,
        // which initView looks up.
        initView();
        initViewModel();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_EFEFF3));
        //设置状态栏字体黑色
        StatusBarUtils.setTextDark(this, true);
    }


    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(CoinPurseViewModel.class);
        mViewModel.mRecharge.observe(this, resource -> {
            if (resource != null && resource.status == Status.SUCCESS) {
                Object data = resource.data;
            }
        });
        mViewModel.mCardList.observe(this, resource -> {
            // An empty or null list only hides the number row; a card chosen earlier stays in
            // mBankCardEntity.
            if (resource.status == Status.SUCCESS) {
                if (resource.data!=null&&resource.data.size()>0) {
                    mBankCardEntity = resource.data.get(0);
                    mTvAlipayNumber.setVisibility(View.VISIBLE);
                    mTvAlipayNumber.setText(mBankCardEntity.getBankCardNumberValue());
                } else {
                    mTvAlipayNumber.setVisibility(View.GONE);
                }
            }
        });
        // Sent after both observers are attached; the result comes back through mCardList.
        mViewModel.requestCardList();

    }

    private void initView() {
        mLastInputEditText = findViewById(R.id.liet_mony);
        mTvAlipayName = findViewById(R.id.tv_alipay_name);
        mTvAlipayNumber = findViewById(R.id.tv_alipay_number);
        mKeyboard = findViewById(R.id.include_keyboard);
        initKeyboard();
        enterAnimation();

        findViewById(R.id.fl_close).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        mLastInputEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});

        mLastInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12.5" parses to 12.5 and enables OK; "0.00" parses to 0 and disables
                // it; empty text disables it.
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
        mLastInputEditText.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_close) {
            finish();
        } else if (id == R.id.ll_alipay) {
            Intent intent = new Intent(this, MyBankCardActivity.class);
            intent.putExtra("KEY", 1);
            startActivity(intent);
        } else if (id == R.id.tv_ok) {
            // The amount goes to the view model as the raw text, not a parsed number. The
            // empty-amount check runs before the card check, so only one toast shows per tap.
            String money = mLastInputEditText.getText().toString();
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showToast("请填写金额");
                return;
            }
            if (mBankCardEntity==null||TextUtils.isEmpty(mBankCardEntity.id)) {
                ToastUtils.showToast("请选择银行卡");
                return;
            }
            // The third argument is passed as an empty string.
            mViewModel.requestRecharge(mBankCardEntity.id,money,"");
        }
    }

    /**
     * Both the enabled and clickable states follow the flag. The null check protects calls made
     * before any button is bound.
     */
    private void setBtnRechargeBg(boolean isShow) {
        if (mTvOk != null) {
            mTvOk.setEnabled(isShow);
            mTvOk.setClickable(isShow);
        }
    }

    /**
     * The first call builds a full-width bottom dialog with no dimming, shows it, then wires its
     * keypad and OK button. Any later call toggles the dialog; when reshowing it, the edit text
     * takes focus first.
     */
    private void customInputMethod() {

        if (mCommonDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this)
                    .fullWidth()
                    .fromBottom()
                    .setView(R.layout.dialog_customer_keyboard);
            mCommonDialog = builder.create();

            mCommonDialog.getWindow().setDimAmount(0);
            mCommonDialog.show();

            // Views are looked up through the builder after show(), and their listeners mirror the
            // ones in initKeyboard.
            CustomerKeyboard customerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
            mTvOk = (Button) builder.getView(R.id.tv_ok);
            mTvOk.setOnClickListener(this);
            customerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
                @Override
                public void click(String input) {
                    String inputOld = mLastInputEditText.getText().toString().trim();

                    // A second decimal point is ignored. Example: "12" plus "." gives "12.", and
                    // another "." leaves "12.".
                    if (".".equals(input)) {
                        if (inputOld.contains(".")) {
                            return;
                        }
                    }

                    inputOld = inputOld + input;
                    // setText replaces the whole text, so the InputFilter from initView and the
                    // text watcher both run on every key.
                    mLastInputEditText.setText(inputOld);
                }

                @Override
                public void delete() {
                    String inputOld = mLastInputEditText.getText().toString().trim();

                    if (!TextUtils.isEmpty(inputOld)) {
                        // Drops the last character, e.g. "12.5" becomes "12."; empty text is left
                        // unchanged.
                        inputOld = inputOld.substring(0, inputOld.length() - 1);
                        mLastInputEditText.setText(inputOld);
                    }
                }
            });
        } else {
            if (mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            } else {
                mLastInputEditText.setFocusable(true);
                mLastInputEditText.requestFocus();
                mCommonDialog.show();
            }
        }
    }

    /**
     * Delivered on the main thread. It overwrites whatever card the list or an earlier event
     * selected and always shows the number row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankCardInfo(BankCardEntity entity) {
        mBankCardEntity = entity;
        mTvAlipayNumber.setVisibility(View.VISIBLE);
        mTvAlipayNumber.setText(entity.getBankCardNumberValue());
    }


    /**
     * Wires the keypad embedded in the activity layout. Keys append to the amount field with the
     * same rules as the dialog keypad.
     */
    private void initKeyboard() {
        mTvOk = findViewById(R.id.tv_ok);
        mCustomerKeyboard = findViewById(R.id.custom_key_board);
        mTvOk.setOnClickListener(this);
        mCustomerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String input) {
                String inputOld = mLastInputEditText.getText().toString().trim();

                // The same single-decimal-point rule as the dialog keypad: "." is dropped if the
                // text already contains one.
                if (".".equals(input)) {
                    if (inputOld.contains(".")) {
                        return;
                    }
                }

                inputOld = inputOld + input;
                mLastInputEditText.setText(inputOld);
            }

            @Override
            public void delete() {
                String inputOld = mLastInputEditText.getText().toString().trim();

                // Backspace removes one trailing character. With no text it does nothing.
                if (!TextUtils.isEmpty(inputOld)) {
                    inputOld = inputOld.substring(0, inputOld.length() - 1);
                    mLastInputEditText.setText(inputOld);
                }
            }
        });
    }

    /**
     * Slides the keypad up from one of its own heights below its place to rest, over 500 ms. The
     * animation object is created once and reused.
     */
    private void enterAnimation() {
        if (mEnterAnim == null) {
            mEnterAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            mEnterAnim.setDuration(500);
        }
        mKeyboard.startAnimation(mEnterAnim);
    }

    /**
     * Reverse of enterAnimation: it slides the keypad down by its own height over 500 ms. All of
     * the listener callbacks are empty.
     */
    private void exitAnimation() {
        if (mExitAnim == null) {
            mExitAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            mExitAnim.setDuration(500);
            mExitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mKeyboard.startAnimation(mExitAnim);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
