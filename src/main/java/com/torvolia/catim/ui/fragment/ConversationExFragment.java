/*
 * Extends the IM kit's chat screen so that clicks on red envelope, red envelope notification and
 * transfer messages are handled here. onCreate registers the fragment with the IMManager singleton
 * as all three listeners and observes its stream of incoming transfer messages. A red envelope
 * click asks RedPackViewModel for the envelope's details, then either opens the details screen or
 * shows a dialog that depends on status; claiming from that dialog sends a request and, on
 * success, saves a claimStatus JSON extra on the message and refreshes its row. Transfers follow
 * the same pattern through TransferViewModel, and each click swaps out the LiveData observer kept
 * in a field.
 */
package com.torvolia.catim.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torvolia.catim.R;
import com.torvolia.catim.RedPack.animation.RedPackOpenAnimation;
import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.RedPack.im.RedPackMessage;
import com.torvolia.catim.RedPack.im.RedPackNotificationMessage;
import com.torvolia.catim.RedPack.listeners.OpenRedPackListener;
import com.torvolia.catim.RedPack.listeners.OpenRedPackNotificationListener;
import com.torvolia.catim.RedPack.ui.CommonDialog;
import com.torvolia.catim.RedPack.ui.RedPackInfoActivity2;
import com.torvolia.catim.RedPack.utils.GsonUtil;
import com.torvolia.catim.RedPack.viewmodel.RedPackViewModel;
import com.torvolia.catim.Transfer.im.TransferMessage;
import com.torvolia.catim.Transfer.listeners.TransferOnItemClickListener;
import com.torvolia.catim.Transfer.ui.TransferIncomeActivity;
import com.torvolia.catim.im.IMManager;
import com.torvolia.catim.model.Resource;
import com.torvolia.catim.model.Status;
import com.torvolia.catim.model.entity.TransferBean;
import com.torvolia.catim.ui.activity.ConversationActivity;
import com.torvolia.catim.ui.widget.SelectableRoundedImageView;
import com.torvolia.catim.utils.ImageLoaderUtils;
import com.torvolia.catim.utils.ReflectionUtils;
import com.torvolia.catim.utils.ToastUtils;
import com.torvolia.catim.viewmodel.TransferViewModel;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Once onCreate has run, IMManager holds a reference to this fragment and calls it back for the
 * three message kinds.
 */
public class ConversationExFragment extends ConversationFragment implements
        OpenRedPackListener, OpenRedPackNotificationListener,
        TransferOnItemClickListener {
    /**
     * Logged-in user's id, taken from IMManager in onCreate. It is compared with member ids,
     * sender ids and a group envelope's target user, and stays empty until onCreate runs.
     */
    String mCurrentId = "";
    private RedPackViewModel mViewModel;//red envelope

    private TransferViewModel mTransferViewModel;
    /**
     * Conversation target read from the host activity; onResume checks it against two fixed ids.
     */
    private String mTargetId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are created before the listeners are registered, so any click callback
        // finds them in place.
        mViewModel = ViewModelProviders.of(this).get(RedPackViewModel.class);
        mTransferViewModel = ViewModelProviders.of(this).get(TransferViewModel.class);
        IMManager.getInstance().setOpenRedPackListener(this);
        IMManager.getInstance().setOpenRedPackNotificationListener(this);
        IMManager.getInstance().setTransferOnItemClickListener(this);

        // Bound to this fragment's lifecycle; each transfer message delivered here marks the
        // original transfer message as claimed.
        IMManager.getInstance().getMessageTransfer().observe(this, message -> transferReceived(message));
        mCurrentId = IMManager.getInstance().getCurrentId();
        // The host must be a ConversationActivity, otherwise this cast throws ClassCastException.
        mTargetId = ((ConversationActivity)getActivity()).getTargetId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The constant comes first in each comparison, so a null target just fails the match
        // instead of throwing.
        if ("Payment".equals(mTargetId)||"Assistant".equals(mTargetId)) {
            // Runs on every resume, so the input bar is hidden again each time the fragment comes
            // back to the front.
            hideInput();
        }
    }

    /**
     * Handles a click on a red envelope message in the conversation.
     */
    @Override
    public void onOpenRedPackClick(ViewHolder v, RedPackMessage redPackMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener) {

        RedPackBean redPackEx = redPackMessage.getExtraBean();


        // A null or empty id shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(redPackEx.getRedPacketId())) {
            ToastUtils.showToast("\u7ea2\u5305id\u4e3anull");
            return;
        }
        setDetails(v, redPackMessage, data, redPackEx);
    }

    /**
     * Starts the details request and then attaches a new observer. The observer works out whether
     * the current user is already a member and what their share is, then picks the dialog mode
     * from the envelope status.
     */
    private void setDetails(ViewHolder v, RedPackMessage redPackMessage, UiMessage data, RedPackBean redPackEx) {
        mViewModel.singleRedEnvelopeDetails(redPackEx.getRedPacketId());
        // Removing the previous click's observer keeps an older click from opening a second dialog
        // when the shared details LiveData changes.
        if (mResourceObserver != null) {
            mViewModel.getSingleRedEnvelopeDetails().removeObserver(mResourceObserver);
        }
        mResourceObserver = new Observer<Resource<RedPackBean>>() {
            @Override
            public void onChanged(Resource<RedPackBean> redPackBeanResource) {
                // Loading and error states are ignored, so a failed lookup shows nothing.
                if (redPackBeanResource == null || redPackBeanResource.status != Status.SUCCESS) {
                    return;
                }
                boolean doesThePackageIncludeItself = false;//whether the red envelope already contains itself
                String selfMoney = "0.00";//own sub red packet money
                // Scans every member. When the current user matches, the flag is set and the last
                // non-empty money wins. Example: members [A "1.20", me "0.50"] give true and
                // "0.50"; if my money is empty, selfMoney stays "0.00".
                if (redPackBeanResource.data.getPacketMembers() != null) {
                    for (int i = 0; i < redPackBeanResource.data.getPacketMembers().size(); i++) {
                        if (mCurrentId.equals(redPackBeanResource.data.getPacketMembers().get(i).getUserId())) {
                            doesThePackageIncludeItself = true;//already contains yourself
                            String money = redPackBeanResource.data.getPacketMembers().get(i).getMoney();
                            if (!TextUtils.isEmpty(money)) {
                                selfMoney = money;
                            }
                        }
                    }
                }
                // Status mapping: "0" opens mode 0 only; "2" greys the bubble and opens mode 2;
                // "1" or "3" greys the bubble and opens mode 1.
                if ("0".equals(redPackBeanResource.data.getStatus())) {
//not opened yet
                    showRedPackDialog(v, redPackMessage, data, redPackEx, redPackBeanResource, doesThePackageIncludeItself, selfMoney, 0);
                } else if ("2".equals(redPackBeanResource.data.getStatus())) {
//expired
                    redEnvelopesTurnGray(data, selfMoney, null, redPackBeanResource);
                    showRedPackDialog(v, redPackMessage, data, redPackEx, redPackBeanResource, doesThePackageIncludeItself, selfMoney, 2);
                } else if ("1".equals(redPackBeanResource.data.getStatus()) || "3".equals(redPackBeanResource.data.getStatus())) {
// received
                    redEnvelopesTurnGray(data, selfMoney, null, redPackBeanResource);
                    showRedPackDialog(v, redPackMessage, data, redPackEx, redPackBeanResource, doesThePackageIncludeItself, selfMoney, 1);
                } else {
                    // Any other status only updates the stored bubble state and shows no dialog.
                    redEnvelopesTurnGray(data, selfMoney, null, redPackBeanResource);
                }
            }
        };
        // Bound to the host activity's lifecycle rather than the fragment's.
        mViewModel.getSingleRedEnvelopeDetails().observe(getActivity(), mResourceObserver);
    }


    /**
     * mode: 0 unopened, 1 received, 2 expired.
     */
    private void showRedPackDialog(ViewHolder v, RedPackMessage redPackMessage, UiMessage data, RedPackBean redPackEx, Resource<RedPackBean> redPackBeanResource, boolean doesThePackageIncludeItself, String selfMoney, int mode) {
//The sender goes straight to the details, except for an unopened group red envelope
        if (mCurrentId.equals(redPackBeanResource.data.getUserId()) && !(mode == 0 && Conversation.ConversationType.GROUP.equals(data.getConversationType()))) {
            // Example: the sender tapping an unopened group envelope (mode 0, GROUP) still gets
            // the dialog so they can take a share. The sender tapping a private envelope in any
            // mode, or a received or expired group envelope, goes straight to details.
            enterDetails(redPackBeanResource, doesThePackageIncludeItself, selfMoney);
            return;
        }
        // Any dialog left from an earlier click is closed before a new one is built.
        if (builder != null) {
            builder.dismiss();
        }
        builder = new CommonDialog.Builder(v.itemView.getContext())
                .center().loadAnimation();
        // A vip value of "1" picks the alternate layout. The lookups below use the same ids for
        // both layouts and call them without null checks.
        if ("1".equals(redPackEx.getVip())) {
            builder.setView(R.layout.dialog_red_packet_vip);
        } else {
            builder.setView(R.layout.dialog_red_packet);
        }

        builder.setCancelable(true);
        CommonDialog dialog = builder.create();
        TextView tvTitle = dialog.getView(R.id.tv_title);
        TextView tvGetDetails = dialog.getView(R.id.tv_get_details);
        TextView tvContent = dialog.getView(R.id.tv_content);
        TextView tvMoney = dialog.getView(R.id.tv_money);
        TextView tvYuan = dialog.getView(R.id.tv_yuan);
        SelectableRoundedImageView imgUserIcon = dialog.getView(R.id.selectableRoundedImageView);
//set content

        tvContent.setText(redPackMessage.getExtraBean().getRemark());
        // Default size for the remark; modes 1 and 2 may replace the text and size below.
        tvContent.setTextSize(24);
        tvContent.setVisibility(View.VISIBLE);
//set nickname head image
        String format = String.format("%s\u7684\u7ea2\u5305", data.getUserInfo().getName());
        tvTitle.setText(format);
        ImageLoaderUtils.displayUserPortraitImage(Objects.toString(data.getUserInfo().getPortraitUri(), null), imgUserIcon);
        // The share amount is set here but only becomes visible in mode 1 when the user is a
        // member.
        if (!TextUtils.isEmpty(selfMoney)) {
            tvMoney.setText(selfMoney);
        }

        ImageView imgOpen = dialog.getView(R.id.img_open);
        // Mode 0 shows only the open button. Mode 1 shows the details link and either the user's
        // amount or a fixed text. Mode 2 shows the details link with a fixed text at size 14.
        switch (mode) {
            case 0: // not opened yet

                tvMoney.setVisibility(View.GONE);
                tvYuan.setVisibility(View.GONE);
                imgOpen.setVisibility(View.VISIBLE);
                tvGetDetails.setVisibility(View.GONE);
                break;
            case 1: // received

                imgOpen.setVisibility(View.GONE);
                tvGetDetails.setVisibility(View.VISIBLE);
                // A member sees their own amount in place of the remark; anyone else sees a fixed
                // text and no amount.
                if (doesThePackageIncludeItself) {//include oneself
                    tvContent.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvYuan.setVisibility(View.VISIBLE);
                } else {
                    tvContent.setText("\u7ea2\u5305\u5df2\u62a2\u5b8c");
                    tvContent.setTextSize(24);
                    tvContent.setVisibility(View.VISIBLE);

                    tvMoney.setVisibility(View.GONE);
                    tvYuan.setVisibility(View.GONE);
                }
                break;
            case 2: //expired
                tvMoney.setVisibility(View.GONE);
                tvYuan.setVisibility(View.GONE);
                tvContent.setText("\u7ea2\u5305\u5df2\u8fc7\u671f");
                tvContent.setTextSize(14);
                imgOpen.setVisibility(View.GONE);
                tvGetDetails.setVisibility(View.VISIBLE);
                break;
        }
        // The message's sender always gets the details link, whatever the mode, including mode 0.
        if (mCurrentId.equals(data.getUserInfo().getUserId())) {
            tvGetDetails.setVisibility(View.VISIBLE);
        }
        // The details link opens the details screen first and then closes the dialog.
        tvGetDetails.setOnClickListener(view -> {
            enterDetails(redPackBeanResource, doesThePackageIncludeItself, selfMoney);
            dialog.dismiss();
        });//  details
//group red envelope meant for another member only
        if (data.getConversationType().equals(Conversation.ConversationType.GROUP) &&
                !TextUtils.isEmpty(redPackEx.getToUserId())
                && !mCurrentId.equals(redPackEx.getToUserId())) {
            // This is a group envelope reserved for another member. The text names that member by
            // cached group nickname, or by raw user id when none is cached, and the open button is
            // hidden.
            GroupUserInfo groupUserInfo2Remark = RongUserInfoManager.getInstance().getGroupUserInfo2Remark(data.getTargetId(), redPackEx.getToUserId());
            if (groupUserInfo2Remark != null) {
                tvContent.setText("\u4ec5" + groupUserInfo2Remark.getNickname() + "\u9886\u53d6");
            } else {
                tvContent.setText("\u4ec5" + redPackEx.getToUserId() + "\u9886\u53d6");
            }
            imgOpen.setVisibility(View.GONE);
        }

        // Close dismisses the dialog through the builder. Open starts the spin animation, which
        // also blocks repeat taps, and then sends the claim request.
        builder.setOnClickListener(R.id.iv_close, view -> builder.dismiss())
                .setOnClickListener(R.id.img_open, view -> {
                    openAnimation(view);
//receive the red envelope
                    if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        mViewModel.leaderGroupRedEnvelope(redPackEx.getRedPacketId());
                    } else {
                        mViewModel.receiveASingleRedEnvelope(redPackEx.getRedPacketId());
                    }
                    // Only one claim observer stays attached, so a new claim replaces the previous
                    // one.
                    if (mResourceOpenObserver != null) {
                        mViewModel.getReceiveASingleRedEnvelope().removeObserver(mResourceOpenObserver);
                    }
                    mResourceOpenObserver = new Observer<Resource<RedPackBean>>() {
                        @Override
                        public void onChanged(Resource<RedPackBean> redPackBeanResource) {
                            if (redPackBeanResource == null){
                                return;
                            }
                            // On success the sound plays, the spin stops and the bubble greys; on
                            // error the spin stops and the dialog closes. Loading states are
                            // ignored.
                            if (redPackBeanResource.status == Status.SUCCESS) {
                                playSound();
                                closeAnimation(view);
                                String name = "";
                                UserInfo cacheUserInfo = RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                                if (cacheUserInfo != null) {
                                    name = cacheUserInfo.getName();
                                }

                                // Because the dialog is passed in, the grey-out callback opens the
                                // details screen and then closes the dialog once the extra is
                                // saved.
                                redEnvelopesTurnGray(data, selfMoney, dialog, redPackBeanResource);

                            } else if (redPackBeanResource.status == Status.ERROR) {

                                closeAnimation(view);
                                dialog.dismiss();
                            }
                        }
                    };
                    mViewModel.getReceiveASingleRedEnvelope().observe(getActivity(), mResourceOpenObserver);
                });
        dialog.show();
    }

    /**
     * Last dialog builder, kept so that the next click can dismiss the dialog it built.
     */
    CommonDialog.Builder builder;

    /**
     * Handling of greyed out red envelope
     */
    private void redEnvelopesTurnGray(UiMessage data, String selfMoney, CommonDialog dialog, Resource<RedPackBean> redPackBeanResource) {
        // The server status goes into the claimStatus key, for example status "2" is stored as
        // claimStatus "2". It is set on the UiMessage in memory and saved to the local message
        // through setMessageExtra.
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("claimStatus", redPackBeanResource.data.getStatus());
        String push = GsonUtil.toJsonString(obj);
        data.setExtra(push);
        RongIMClient.getInstance().setMessageExtra(data.getMessageId(), push, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Runs only after the extra is saved; on failure the row is not refreshed and any
                // dialog stays open.
                refreshSingleMessage(data);

                // Only the claim path passes a dialog. The detail-lookup paths pass null and only
                // update the bubble.
                if (dialog != null) {
                    enterDetails(redPackBeanResource, true, selfMoney);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Marks the original transfer message as claimed.
     */
    public void transferReceived(Message message){
        // The content is cast to TransferMessage. Its messageId is used as the uid of the original
        // transfer message looked up below.
        String messageId= ((TransferMessage)message.getContent()).getMessageId();
        if(TextUtils.isEmpty(messageId)){
            ToastUtils.showToast("messageId is null");
            return;
        }
        HashMap<String, Object> obj = new HashMap<>();
        // Always records "1", whatever the transfer's actual status.
        obj.put("claimStatus", "1");
        String push = GsonUtil.toJsonString(obj);
        // The extra is set on the incoming message object; the saved extra goes to the original
        // message found by uid.
        message.setExtra(push);
        RongIMClient.getInstance().getMessageByUid(messageId, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message m) {
                if (m != null) {
                    RongIMClient.getInstance().setMessageExtra(m.getMessageId(), push, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Refreshes the original row by its local id, passing the new extra
                            // along.
                            refreshSingleMessage(m.getMessageId(),push);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

                @Override
                public void onError (RongIMClient.ErrorCode errorCode){

            }
        });
    }

    /**
     * Stores the server-reported status on a message already in the list, then refreshes that row
     * once the save succeeds.
     */
    public void transferReceived(UiMessage message, String status){
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("claimStatus", status);
        String push = GsonUtil.toJsonString(obj);
        message.setExtra(push);
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), push, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshSingleMessage(message);
            }

            @Override
            public void onError (RongIMClient.ErrorCode errorCode){

            }
        });
    }

    /**
     * Opens the details screen with the envelope data. If selfMoney is still the "0.00" default,
     * the members are scanned again and the last match's money is taken as is, even if empty.
     */
    private void enterDetails(Resource<RedPackBean> redPackBeanResource, boolean doesThePackageIncludeItself, String selfMoney) {
        Intent intent = new Intent(getActivity(), RedPackInfoActivity2.class);
        if ("0.00".equals(selfMoney) && redPackBeanResource.data.getPacketMembers() != null) {
            for (int i = 0; i < redPackBeanResource.data.getPacketMembers().size(); i++) {
                if (mCurrentId.equals(redPackBeanResource.data.getPacketMembers().get(i).getUserId())) {
                    selfMoney = redPackBeanResource.data.getPacketMembers().get(i).getMoney();
                }
            }

        }
        intent.putExtra("money", selfMoney);//own received money
        intent.putExtra("allMoney", redPackBeanResource.data.getMoneyStr());
        intent.putExtra("number", redPackBeanResource.data.getNumber());
        intent.putExtra("userId", redPackBeanResource.data.getUserId());//sender id
        intent.putExtra("redPackId", redPackBeanResource.data.getId());//red envelope id
        // Whether the envelope belongs to a group is derived from a non-empty group id.
        intent.putExtra("isGroup", !TextUtils.isEmpty(redPackBeanResource.data.getGroupId()));//is group chat envelope
        intent.putExtra("groupId", redPackBeanResource.data.getGroupId());//group id
        intent.putExtra("status", redPackBeanResource.data.getStatus());//red envelope status
        intent.putExtra("vip", redPackBeanResource.data.getVip());
        intent.putExtra("doesThePackageIncludeItself", doesThePackageIncludeItself);//  already contains itself, false no, true yes
        intent.putExtra("remark", redPackBeanResource.data.getNotes());
        // putParcelableArrayListExtra requires an ArrayList of Parcelable, so getPacketMembers
        // must return that type.
        intent.putParcelableArrayListExtra("list", redPackBeanResource.data.getPacketMembers());

        getActivity().startActivity(intent);
    }


    /**
     * A notification click uses the same details lookup and member scan, but always goes straight
     * to the details screen with no dialog or grey-out.
     */
    @Override
    public void onOpenRedPackClick(ViewHolder v, RedPackNotificationMessage redPackMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener) {
        String redPacketId = redPackMessage.getRedPacketId();
        if (TextUtils.isEmpty(redPacketId)) {
            ToastUtils.showToast("\u7ea2\u5305id\u4e3a\u7a7a");
            return;
        }
        mViewModel.singleRedEnvelopeDetails(redPacketId);
        // Shares mResourceObserver with the message-click path, so whichever click came last owns
        // the details LiveData.
        if (mResourceObserver != null) {
            mViewModel.getSingleRedEnvelopeDetails().removeObserver(mResourceObserver);
        }
        mResourceObserver = new Observer<Resource<RedPackBean>>() {
            @Override
            public void onChanged(Resource<RedPackBean> redPackBeanResource) {
                if (redPackBeanResource == null || redPackBeanResource.status != Status.SUCCESS) {
                    return;
                }
                boolean doesThePackageIncludeItself = false;//whether the red envelope already contains itself
                String selfMoney = "0.00";//own sub red packet money
                if (redPackBeanResource.data.getPacketMembers() != null) {
                    for (int i = 0; i < redPackBeanResource.data.getPacketMembers().size(); i++) {
                        if (mCurrentId.equals(redPackBeanResource.data.getPacketMembers().get(i).getUserId())) {
                            doesThePackageIncludeItself = true;//already contains yourself
                            String money = redPackBeanResource.data.getPacketMembers().get(i).getMoney();
                            if (!TextUtils.isEmpty(money)) {
                                selfMoney = money;
                            }
                        }
                    }
                }

                enterDetails(redPackBeanResource, doesThePackageIncludeItself, selfMoney);
            }
        };
        mViewModel.getSingleRedEnvelopeDetails().observe(getActivity(), mResourceObserver);

    }


    /**
     * Kept in fields only so that the next click can detach the previous observer.
     */
    Observer<Resource<RedPackBean>> mResourceObserver;
    Observer<Resource<RedPackBean>> mResourceOpenObserver;

    /**
     * Does nothing while the base fragment's mMessageViewModel is null, for example before it is
     * set up.
     */
    public void refreshSingleMessage(UiMessage selectedMessage) {
        if (mMessageViewModel != null) {
            mMessageViewModel.refreshSingleMessage(selectedMessage);
        }
    }

    public void refreshSingleMessage(int messageId) {
        if (mMessageViewModel != null) {
            mMessageViewModel.refreshSingleMessage(messageId);
        }
    }



    /**
     * Refreshes by local id and passes the new extra, for callers that hold only a Message and not
     * a UiMessage.
     */
    public void refreshSingleMessage(int messageId,String push) {
        if (mMessageViewModel != null) {
            mMessageViewModel.refreshSingleMessage(messageId,push);
        }
    }


    /**
     * Blocks further clicks and starts a single RedPackOpenAnimation, created the first time and
     * reused after that.
     */
    protected void openAnimation(View view) {
        view.setClickable(false);
        if (operatingAnim == null) {
            operatingAnim = new RedPackOpenAnimation();
        }

        view.startAnimation(operatingAnim);
    }

    protected RedPackOpenAnimation operatingAnim;

    /**
     * Undoes openAnimation: clicks are allowed again and the animation is cleared.
     */
    protected void closeAnimation(View view) {
        view.setClickable(true);
        view.clearAnimation();
    }

    /**
     * Reads the base class's mRongExtension field by reflection. Any failure, such as a renamed
     * field or a null value, is caught and printed, and the input stays visible.
     */
    private void hideInput() {
        try {
            RongExtension mRongExtension = (RongExtension) ReflectionUtils.getFieldValue(this, "mRongExtension");
            mRongExtension.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    Observer<Resource<TransferBean>> mResourceTransferBeanObserver;

    @Override
    public void transferClick(ViewHolder v, TransferMessage transferMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener) {
        String transferId= transferMessage.getTransferId();
        if (TextUtils.isEmpty(transferId)) {
            return;
        }
        // As with envelopes, only the latest click's observer stays attached to the transfer info
        // LiveData.
        if (mResourceTransferBeanObserver != null) {
            mTransferViewModel.getTransferInfo().removeObserver(mResourceTransferBeanObserver);
        }
        mResourceTransferBeanObserver = new Observer<Resource<TransferBean>>() {
            @Override
            public void onChanged(Resource<TransferBean> transferBeanResource) {
                if (transferBeanResource == null || transferBeanResource.status != Status.SUCCESS) {
                    return;
                }
                // The status is stored only when the result belongs to this transfer and is paid.
                // That matters because an earlier click's answer for another transfer can still
                // arrive.
                if(transferBeanResource.data!=null &&transferId.equals(transferBeanResource.data.id)){
                    if(transferBeanResource.data.getPaidFor()){
                        transferReceived(data, transferBeanResource.data.status);
                    }
                }

                // The income screen opens on every successful result, even when the id does not
                // match or the transfer is unpaid; only the status save is guarded.
                Context context = v.getContext();
                if (context == null){
                    return;
                }
                Intent intent=new Intent(context, TransferIncomeActivity.class);
                // Despite its key, targetId carries the transfer id. The local message id and its
                // uid are passed along with it.
                intent.putExtra("targetId", transferId);
                intent.putExtra("messageId",data.getMessageId());
                intent.putExtra("messageIdStr",data.getUId());
                context.startActivity(intent);
            }
        };
        // Attached after the request, so it starts from LOADING, not an earlier click's result.
        mTransferViewModel.setTransferInfo(transferId);
        mTransferViewModel.getTransferInfo().observe(this, mResourceTransferBeanObserver);
    }

    /**
     * Does nothing when the extension field is null.
     */
    public void setMute(int isMute) {
        if (mRongExtension != null) {
            mRongExtension.setMute(isMute);
        }
    }
    protected void playSound() {
        // A new player is created from the raw resource on every call, and released when done.
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.red_sound);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }
}
