/*
 * A process-wide singleton that App initialises once before use. init stores the application
 * context, creates the LiveData for transfer messages, and registers a receive listener that posts
 * each received TransferMessage to it. The other fields only hold the tap handlers that UI code
 * sets and that the message views read back.
 */
package com.torvolia.catim.im;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvolia.catim.RedPack.listeners.OpenRedPackListener;
import com.torvolia.catim.RedPack.listeners.OpenRedPackNotificationListener;
import com.torvolia.catim.Transfer.im.TransferMessage;
import com.torvolia.catim.Transfer.listeners.TransferOnItemClickListener;
import com.torvolia.catim.sp.UserCache;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The app's side of IM: the handlers the message views call, and transfer messages received.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();
    private Context mContext;
    private MutableLiveData<Message> mMessageTransfer;
    private OpenRedPackListener mOpenRedPackListener;
    private OpenRedPackNotificationListener mOpenRedPackNotificationListener;
    private TransferOnItemClickListener mTransferOnItemClickListener;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context, not an activity, lets the singleton hold it for the
        // whole life of the process.
        mContext = context.getApplicationContext();
        mMessageTransfer = new MutableLiveData<>();
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            if (message.getContent() instanceof TransferMessage) {
                // postValue may be called from any thread; when several posts come quickly,
                // LiveData delivers only the latest one.
                mMessageTransfer.postValue(message);
            }
            return false;
        });
    }

    public LiveData<Message> getMessageTransfer() {
        return mMessageTransfer;
    }

    /**
     * Reads the id stored in preferences on each call, so it always reflects the latest stored
     * user.
     */
    public String getCurrentId() {
        return new UserCache(mContext).getCurrentUserId();
    }

    public OpenRedPackListener getOpenRedPackListener() {
        return mOpenRedPackListener;
    }

    public void setOpenRedPackListener(OpenRedPackListener listener) {
        mOpenRedPackListener = listener;
    }

    public OpenRedPackNotificationListener getOpenRedPackNotificationListener() {
        return mOpenRedPackNotificationListener;
    }

    public void setOpenRedPackNotificationListener(OpenRedPackNotificationListener listener) {
        mOpenRedPackNotificationListener = listener;
    }

    public TransferOnItemClickListener getTransferOnItemClickListener() {
        return mTransferOnItemClickListener;
    }

    public void setTransferOnItemClickListener(TransferOnItemClickListener listener) {
        mTransferOnItemClickListener = listener;
    }
}
