/*
 * Stand-in for the IM SDK's client (io.rong, not served here), written from its callers in this
 * project: a local message store on this device. connect and deliver play the IM server's part:
 * they sign a user in (with an empty store) and deliver a message (stored, then handed to the
 * receive listener).
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener sReceiveListener;
    private final List<Message> mMessages = new ArrayList<>();
    private String mCurrentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    /**
     * Unlike the SDK's connect, which takes a token and a callback and reaches the server, this
     * stub takes a user id and clears the store.
     */
    public void connect(String userId) {
        mCurrentUserId = userId;
        mMessages.clear();
    }

    public void deliver(Message message) {
        message.setMessageId(mMessages.size() + 1);
        mMessages.add(message);
        if (sReceiveListener != null) {
            sReceiveListener.onReceived(message, 0);
        }
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * Returns every match at once, while the SDK's version pages by message id and count through a
     * callback.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        return mMessages.stream().filter(m -> m.getConversationType() == type && m.getTargetId().equals(targetId))
                .collect(Collectors.toList());
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        Message message = messageId > 0 && messageId <= mMessages.size() ? mMessages.get(messageId - 1) : null;
        if (message == null) {
            callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
        } else {
            message.setExtra(extra);
            callback.onSuccess(true);
        }
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        callback.onSuccess(mMessages.stream().filter(m -> m.getUId().equals(uid)).findFirst().orElse(null));
    }

    public enum ErrorCode {
        MESSAGE_NOT_FOUND
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
