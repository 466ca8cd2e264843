/* Stand-in for the IM kit (io.rong, not served here), written from its callers. */
package io.rong.imkit.model;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UiMessage {
    private final Message mMessage;

    public UiMessage(Message message) {
        mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public String getUId() {
        return mMessage.getUId();
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return mMessage.getConversationType();
    }

    public void setExtra(String extra) {
        mMessage.setExtra(extra);
    }

    /**
     * The sender's cached info, or its id as its name and no portrait.
     */
    public UserInfo getUserInfo() {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(mMessage.getSenderUserId());
        return info != null ? info : new UserInfo(mMessage.getSenderUserId(), mMessage.getSenderUserId(), null);
    }
}
