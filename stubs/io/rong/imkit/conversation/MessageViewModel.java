/*
 * Stand-in for the IM kit's message view model (io.rong, not served here), written from its
 * callers in this project: the conversation's loaded messages; a refresh redraws a message's row.
 */
package io.rong.imkit.conversation;

import io.rong.imkit.model.UiMessage;

import java.util.List;
import java.util.function.IntConsumer;

public class MessageViewModel {
    private final List<UiMessage> mUiMessages;
    private final IntConsumer mOnRefresh;

    MessageViewModel(List<UiMessage> uiMessages, IntConsumer onRefresh) {
        mUiMessages = uiMessages;
        mOnRefresh = onRefresh;
    }

    public List<UiMessage> getUiMessages() {
        return mUiMessages;
    }

    public void refreshSingleMessage(UiMessage uiMessage) {
        refreshSingleMessage(uiMessage.getMessageId());
    }

    public void refreshSingleMessage(int messageId) {
        for (int i = 0; i < mUiMessages.size(); i++) {
            if (mUiMessages.get(i).getMessageId() == messageId) {
                mOnRefresh.accept(i);
            }
        }
    }

    public void refreshSingleMessage(int messageId, String extra) {
        mUiMessages.stream().filter(m -> m.getMessageId() == messageId).forEach(m -> m.setExtra(extra));
        refreshSingleMessage(messageId);
    }
}
