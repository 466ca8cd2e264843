/*
 * Checks how the conversation screen handles red envelope, envelope notification and transfer
 * messages from the seed, as user 1001. open starts the Host, opens the conversation activity for
 * a target and type, and reads the fragment's message list from the kit's MessageViewModel by
 * reflection, so indexes follow the seed order in the class comment. tap calls the click listeners
 * IMManager holds directly, as the kit's message views would. Outcomes are read from dialogs,
 * started intents, each message's extra, where a claim status is kept as JSON, and the rows' text.
 */
package com.torvolia.catim.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvolia.catim.Host;
import com.torvolia.catim.R;
import com.torvolia.catim.RedPack.im.RedPackMessage;
import com.torvolia.catim.RedPack.im.RedPackNotificationMessage;
import com.torvolia.catim.RedPack.ui.CommonDialog;
import com.torvolia.catim.Transfer.im.TransferMessage;
import com.torvolia.catim.im.IMManager;
import com.torvolia.catim.ui.activity.ConversationActivity;
import com.torvolia.catim.viewmodel.TransferViewModel;

import appserver.AppServer;

import io.rong.imkit.conversation.MessageViewModel;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The seed's conversation with 1003 holds, in order: envelopes r1 (unopened), r4 (vip), r3
 * (expired), r5 (taken by another), r6 (sent by 1001), then transfers t1 (paid) and t2 (unpaid);
 * group g1 holds envelope r2 for member 1004 and a notification of r2.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationExFragmentTest {
    /**
     * The extra stored on a message once its envelope is claimed or its transfer paid; the tests
     * expect status 2 for expired and 3 for taken.
     */
    private static final String CLAIMED = "{\"claimStatus\":\"1\"}";
    private ConversationActivity mActivity;
    private ConversationExFragment mFragment;
    private List<UiMessage> mMessages;

    private void open(String userId, String targetId, String type) throws Exception {
        Host.start(AppServer.SEED, userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", targetId).putExtra("ConversationType", type);
        mActivity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The activity's first fragment is taken to be the ConversationExFragment; the cast fails
        // otherwise.
        mFragment = (ConversationExFragment) mActivity.getSupportFragmentManager().getFragments().get(0);
        // This is the kit's live list, so messages updated after open show through the same
        // object.
        mMessages = ((MessageViewModel) ReflectionHelpers.getField(mFragment, "mMessageViewModel")).getUiMessages();
    }

    /**
     * Taps a message as the kit's message view would, through the listener IMManager holds.
     */
    private void tap(UiMessage data) {
        MessageContent content = data.getMessage().getContent();
        // The holder wraps the fragment's root view, and every listener gets index 0 and a null
        // last argument whatever the message's real position.
        ViewHolder holder = new ViewHolder(mFragment.getView());
        IMManager im = IMManager.getInstance();
        if (content instanceof RedPackMessage) {
            im.getOpenRedPackListener().onOpenRedPackClick(holder, (RedPackMessage) content, data, 0, mMessages, null);
        } else if (content instanceof RedPackNotificationMessage) {
            im.getOpenRedPackNotificationListener().onOpenRedPackClick(holder, (RedPackNotificationMessage) content, data, 0, mMessages, null);
        } else {
            // Content that is neither an envelope nor a notification is treated as a transfer, so
            // any other kind would fail the cast.
            im.getTransferOnItemClickListener().transferClick(holder, (TransferMessage) content, data, 0, mMessages, null);
        }
    }

    private CommonDialog dialog() throws Exception {
        // Waits for a dialog that is both created and showing, because claim answers reach the
        // screen after the tap.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    private Intent started() throws Exception {
        // Peeking while waiting leaves the intent in place for the get that returns it.
        Host.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.getView(id)).getText().toString();
    }

    private String row(int index) {
        // index counts TextViews across the fragment's view in depth-first order, and the tests
        // use it as a message's row.
        return Host.views(mFragment.getView(), TextView.class).get(index).getText().toString();
    }

    private static UiMessage received(MessageContent content) {
        // A private message from 1003 that is not in the list, used to hand invalid content to the
        // listeners.
        return new UiMessage(new Message("1003", Conversation.ConversationType.PRIVATE, "1003", content));
    }

    private static String extra(UiMessage message) {
        return message.getMessage().getExtra();
    }

    @Test
    public void unopenedEnvelopeIsClaimedThenShowsTheOwnShare() throws Exception {
        open("1001", "1003", "PRIVATE");
        tap(mMessages.get(0));
        CommonDialog dialog = dialog();
        // An unopened envelope's dialog shows its remark and an open button.
        assertEquals("恭喜发财", text(dialog, R.id.tv_content));
        dialog.getView(R.id.img_open).performClick();
        // Opening claims on the server, then starts the details screen with the user's share and a
        // one-entry list.
        Intent details = started();
        assertEquals("8.88", details.getStringExtra("money"));
        assertEquals(1, details.getParcelableArrayListExtra("list").size());
        // The claim status is written to the message's extra and shown in its row, and the dialog
        // closes.
        assertEquals(CLAIMED, extra(mMessages.get(0)));
        assertTrue(row(0).endsWith(CLAIMED));
        assertFalse(dialog.isShowing());

        // Tapping the claimed envelope again shows the dialog with the share amount instead of
        // claiming.
        tap(mMessages.get(0));
        assertEquals("8.88", text(dialog(), R.id.tv_money));
        assertEquals(View.VISIBLE, dialog().getView(R.id.tv_money).getVisibility());
    }

    @Test
    public void notificationTapOpensTheDetails() throws Exception {
        // In group g1, index 1 is the notification of r2.
        open("1001", "g1", "GROUP");
        tap(mMessages.get(1));
        Intent details = started();
        // Details opened from a group notification carry isGroup and the envelope's remark.
        assertTrue(details.getBooleanExtra("isGroup", false));
        assertEquals("大家抢", details.getStringExtra("remark"));
    }

    @Test
    public void transferTapStoresAPaidStatusAndOpensTheTransfer() throws Exception {
        open("1001", "1003", "PRIVATE");
        // Index 5 is t1, which the server reports as paid.
        UiMessage paid = mMessages.get(5);
        tap(paid);
        Intent transfer = started();
        assertEquals("t1", transfer.getStringExtra("targetId"));
        // The transfer screen gets the message's numeric id and its UId string, and the paid
        // status is stored on the message at once.
        assertEquals(paid.getMessageId(), transfer.getIntExtra("messageId", 0));
        assertEquals(paid.getUId(), transfer.getStringExtra("messageIdStr"));
        assertEquals(CLAIMED, extra(paid));

        TransferViewModel transfers = ReflectionHelpers.getField(mFragment, "mTransferViewModel");
        tap(mMessages.get(6));
        assertEquals("t2", started().getStringExtra("targetId"));
        // For the unpaid t2 the transfer info still arrives, but no second screen starts and the
        // extra stays null.
        Host.await(() -> transfers.getTransferInfo().getValue().data != null);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertNull(extra(mMessages.get(6)));
    }

    @Test
    public void receiptOverImMarksTheOriginalTransfer() throws Exception {
        open("1001", "1003", "PRIVATE");
        UiMessage original = mMessages.get(6);
        // A TransferMessage carrying t2 and the original's UId arrives from 1003; the fragment
        // finds the original by that UId and marks it claimed.
        RongIMClient.getInstance().deliver(received(new TransferMessage("t2", original.getUId())).getMessage());
        Host.await(() -> CLAIMED.equals(extra(original)));
        assertTrue(row(6).endsWith(CLAIMED));
    }

    @Test
    public void paymentConversationHidesTheInputBarAndMuteReachesIt() throws Exception {
        // The Payment target's input bar starts hidden.
        open("1001", "Payment", "PRIVATE");
        View bar = Host.views(mFragment.getView(), RongExtension.class).get(0);
        assertEquals(View.GONE, bar.getVisibility());
        // setMute(1) disables the input bar even while it is hidden.
        mFragment.setMute(1);
        assertFalse(bar.isEnabled());
    }

    @Test
    public void takenExpiredAndVipEnvelopesShowTheirDialogs() throws Exception {
        open("1001", "1003", "PRIVATE");
        // Index 3 is r5, taken by another user: no open button, and status 3 is stored.
        tap(mMessages.get(3));
        CommonDialog dialog = dialog();
        assertEquals("红包已抢完", text(dialog, R.id.tv_content));
        assertEquals(View.GONE, dialog.getView(R.id.img_open).getVisibility());
        assertEquals("{\"claimStatus\":\"3\"}", extra(mMessages.get(3)));
        // Closing first stops dialog() from returning this still-showing dialog before the next
        // one appears.
        dialog.getView(R.id.iv_close).performClick();

        // Index 2 is the expired r3, stored as status 2.
        tap(mMessages.get(2));
        assertEquals("红包已过期", text(dialog(), R.id.tv_content));
        assertEquals("{\"claimStatus\":\"2\"}", extra(mMessages.get(2)));
        dialog().getView(R.id.iv_close).performClick();

        // Index 1 is the vip r4: its dialog holds a view tagged vip, keeps the open button and
        // stores no status.
        tap(mMessages.get(1));
        assertNotNull(dialog().findViewById(android.R.id.content).findViewWithTag("vip"));
        assertEquals(View.VISIBLE, dialog().getView(R.id.img_open).getVisibility());
        assertNull(extra(mMessages.get(1)));
    }

    @Test
    public void senderGoesToTheDetailsAndAnotherMembersGroupEnvelopeHasNoOpenButton() throws Exception {
        open("1001", "1003", "PRIVATE");
        // Index 4 is r6, sent by 1001 itself, so the sender goes straight to the details with its
        // remark and no dialog opens.
        tap(mMessages.get(4));
        assertEquals("给你的", started().getStringExtra("remark"));
        assertNull(ShadowDialog.getLatestDialog());

        // The member's group name is cached before open so the dialog for another member's
        // envelope can show it.
        RongUserInfoManager.getInstance().refreshGroupUserInfoCache(new GroupUserInfo("g1", "1004", "小王"));
        open("1001", "g1", "GROUP");
        tap(mMessages.get(0));
        // r2 is for member 1004 alone, so the dialog names that member and hides the open button.
        assertEquals("仅小王领取", text(dialog(), R.id.tv_content));
        assertEquals(View.GONE, dialog().getView(R.id.img_open).getVisibility());
    }

    @Test
    public void refusedClaimClosesTheDialogAndEmptyIdsStop() throws Exception {
        open("1001", "1003", "PRIVATE");
        tap(mMessages.get(0));
        CommonDialog dialog = dialog();
        // Changing r1 on the server after the dialog shows makes the claim come back refused.
        AppServer.state.redPacks.get("r1").status = "2";
        dialog.getView(R.id.img_open).performClick();
        // A refused claim closes the dialog and stores nothing on the message.
        Host.await(() -> !dialog.isShowing());
        assertNull(extra(mMessages.get(0)));

        // An envelope without an id, a notification with a null id and a transfer with null ids
        // each stop early: the first two show a toast, and the transfer starts nothing.
        tap(received(new RedPackMessage("{}")));
        assertEquals("红包id为null", ShadowToast.getTextOfLatestToast());
        tap(received(new RedPackNotificationMessage(null)));
        assertEquals("红包id为空", ShadowToast.getTextOfLatestToast());
        tap(received(new TransferMessage(null, null)));
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
