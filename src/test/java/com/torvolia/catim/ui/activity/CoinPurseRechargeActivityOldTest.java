/*
 * Drives the older recharge screen through its CustomerKeyboard: type taps keys by their labels
 * and amount reads the amount field. User 1001 has a card, so typing an amount and tapping ok adds
 * a recharge order on the AppServer; user 1002 has none, so ok is refused first for a missing
 * amount and then for a missing card.
 */
package com.torvolia.catim.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvolia.catim.Host;
import com.torvolia.catim.R;
import com.torvolia.catim.db.model.CoinPurseOrderList;

import appserver.AppServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinPurseRechargeActivityOldTest {
    private CoinPurseRechargeActivityOld mActivity;

    private void open(String userId) throws Exception {
        Host.start(AppServer.SEED, userId);
        mActivity = Robolectric.buildActivity(CoinPurseRechargeActivityOld.class).setup().get();
    }

    private void type(String keys) {
        for (String key : keys.split(" ")) {
            // Keys are matched by label within the keyboard view, which is how the delete key is
            // found by its own label.
            Host.views(mActivity.findViewById(R.id.custom_key_board), Button.class).stream()
                    .filter(button -> button.getText().toString().equals(key)).findFirst().get().performClick();
        }
    }

    private String amount() {
        return ((TextView) mActivity.findViewById(R.id.liet_mony)).getText().toString();
    }

    @Test
    public void keyboardTypesTheAmountAndOkRechargesToTheCard() throws Exception {
        open("1001");
        Host.await(() -> ((TextView) mActivity.findViewById(R.id.tv_alipay_number)).getText().length() > 0);
        // The second "." is ignored and digits past two decimals are dropped, so this sequence
        // gives 12.56.
        type("1 2 . . 5 6 7");
        assertEquals("12.56", amount());
        type("删除");
        assertEquals("12.5", amount());
        mActivity.findViewById(R.id.tv_ok).performClick();
        List<CoinPurseOrderList.Order> orders = AppServer.state.users.get("1001").orders;
        // The seed gives the user seven orders, so the recharge is the eighth, at index 7.
        Host.await(() -> orders.size() == 8);
        assertEquals("+12.50", orders.get(7).money);
    }

    @Test
    public void okRefusesWithoutAmountOrCard() throws Exception {
        open("1002");
        // The screen's status bar colour is set on create, before any server answer.
        assertEquals(0xFFEFEFF3, mActivity.getWindow().getStatusBarColor());
        // The card row is hidden once the card list arrives with no card.
        Host.await(() -> mActivity.findViewById(R.id.tv_alipay_number).getVisibility() == View.GONE);
        mActivity.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        type("5");
        // Any amount enables ok; the missing card is only caught on the click.
        assertTrue(mActivity.findViewById(R.id.tv_ok).isEnabled());
        mActivity.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
    }
}
