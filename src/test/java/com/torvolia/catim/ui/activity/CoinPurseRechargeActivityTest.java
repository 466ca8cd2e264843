/*
 * Exercises the current recharge screen: preset amounts, the amount field's input rules,
 * verification before paying, picking a card on the bank card screen, and the pay result. open
 * waits until the preset list has laid out its five rows, so every test starts with presets bound.
 * User 1001 is verified and has cards, while user 1002 is not verified, which sends ok to the
 * verification screen. Money changes are checked on AppServer.state, where a recharge appends an
 * order.
 */
package com.torvolia.catim.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvolia.catim.Host;
import com.torvolia.catim.R;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.ui.dialog.ScanRechargeWxAlipayDialog;

import appserver.AppServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinPurseRechargeActivityTest {
    private CoinPurseRechargeActivity mActivity;

    private void open(String userId) throws Exception {
        Host.start(AppServer.SEED, userId);
        mActivity = Robolectric.buildActivity(CoinPurseRechargeActivity.class).setup().get();
        Host.await(() -> ((RecyclerView) mActivity.findViewById(R.id.recycler_view)).getChildCount() == 5);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void presetFillsTheAmountAndOkRechargesAVerifiedUser() throws Exception {
        open("1001");
        // Waiting for the balance makes sure the purse request has answered before presets are
        // tapped.
        Host.await(() -> text(R.id.tv_current_balance).equals("当前余额：¥128.50"));
        RecyclerView presets = mActivity.findViewById(R.id.recycler_view);
        // The second preset fills 100 into the amount field, which is enough to enable ok.
        presets.getChildAt(1).findViewById(R.id.tv_recharge_type).performClick();
        assertEquals("100", text(R.id.liet_mony));
        assertTrue(mActivity.findViewById(R.id.btn_ok).isEnabled());

        mActivity.findViewById(R.id.btn_ok).performClick();
        // Ok opens the scan dialog with the amount and an image URL ending in that amount, and
        // creates the recharge order on the server as well.
        Intent scan = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ScanRechargeWxAlipayDialog.class.getName(), scan.getComponent().getClassName());
        assertEquals("100", scan.getStringExtra("Money"));
        assertTrue(scan.getStringExtra("Url").endsWith("/100.png"));
        List<CoinPurseOrderList.Order> orders = AppServer.state.users.get("1001").orders;
        Host.await(() -> orders.size() == 8);
        // The eighth order, after the seed's seven, carries the amount with a sign and two
        // decimals.
        assertEquals("+100.00", orders.get(7).money);
    }

    @Test
    public void okSendsAnUnverifiedUserToVerification() throws Exception {
        open("1002");
        ((EditText) mActivity.findViewById(R.id.liet_mony)).setText("20");
        mActivity.findViewById(R.id.btn_ok).performClick();
        // The first started activity is discarded and the test waits for a later one, which
        // appears only once the verification check has answered.
        shadowOf(mActivity).getNextStartedActivity();
        Host.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals(VerifiedActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountFieldKeepsTwoDecimalsAndEnablesOkAboveZero() throws Exception {
        open("1001");
        EditText amount = mActivity.findViewById(R.id.liet_mony);
        // Input is cut to two decimals as it is set, so 12.345 keeps 12.34.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        assertTrue(mActivity.findViewById(R.id.btn_ok).isEnabled());
        // Zero disables ok even when written with decimals.
        amount.setText("0.00");
        assertFalse(mActivity.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void cardPickedOnTheCardScreenReplacesTheShownCard() throws Exception {
        open("1001");
        Host.await(() -> text(R.id.tv_alipay_number).equals("6222 0210 **** 1234"));
        mActivity.findViewById(R.id.ll_alipay).performClick();
        Intent pick = shadowOf(mActivity).getNextStartedActivity();
        // KEY 1 tells the card screen it was opened to pick a card.
        assertEquals(1, pick.getIntExtra("KEY", 0));
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
        ListView list = Host.views(cards.getWindow().getDecorView(), ListView.class).get(0);
        Host.await(() -> list.getAdapter() != null);
        // Tapping the second row finishes the card screen; the test delivers no activity result,
        // yet the recharge screen's card text changes to that card.
        shadowOf(list).performItemClick(1);
        Host.await(() -> text(R.id.tv_alipay_number).equals("6217 0000 **** 5678"));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void paySuccessClosesTheScreenAndOtherResultsOnlyToast() throws Exception {
        open("1001");
        // Request code 1 with RESULT_OK; only a pay_result of SUCCESS finishes the screen, any
        // other value just shows a toast.
        mActivity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        mActivity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("pay_result", "SUCCESS"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.isFinishing());
    }
}
