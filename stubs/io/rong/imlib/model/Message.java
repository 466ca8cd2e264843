/* Stand-in for the IM SDK (io.rong, not served here), written from its callers. */
package io.rong.imlib.model;

import java.util.UUID;

public class Message {
    private final String mTargetId;
    private final Conversation.ConversationType mConversationType;
    private final String mSenderUserId;
    private final MessageContent mContent;
    private int mMessageId;
    /**
     * A random UUID made locally, whereas the SDK's UId comes from the server.
     */
    private final String mUId = UUID.randomUUID().toString();
    private String mExtra;

    public Message(String targetId, Conversation.ConversationType conversationType, String senderUserId, MessageContent content) {
        mTargetId = targetId;
        mConversationType = conversationType;
        mSenderUserId = senderUserId;
        mContent = content;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public void setMessageId(int messageId) {
        mMessageId = messageId;
    }

    public String getUId() {
        return mUId;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
