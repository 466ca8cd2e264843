/*
 * Stand-in for the IM kit's conversation screen (io.rong, not served here), written from its
 * callers in this project: it loads the stored messages of the conversation named by its
 * activity's intent ("targetId", "ConversationType"), shows a row per message (sender, kind,
 * extra) and the input bar below them.
 */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.stream.Collectors;

public class ConversationFragment extends Fragment {
    protected MessageViewModel mMessageViewModel;
    protected RongExtension mRongExtension;
    private LinearLayout mRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        mRows = new LinearLayout(getContext());
        mRows.setOrientation(LinearLayout.VERTICAL);
        mMessageViewModel = new MessageViewModel(RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.valueOf(intent.getStringExtra("ConversationType")), intent.getStringExtra("targetId"))
                .stream().map(UiMessage::new).collect(Collectors.toList()), this::showRow);
        for (int i = 0; i < mMessageViewModel.getUiMessages().size(); i++) {
            mRows.addView(new TextView(getContext()));
            showRow(i);
        }
        mRongExtension = new RongExtension(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mRows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mRongExtension);
        return root;
    }

    private void showRow(int index) {
        Message message = mMessageViewModel.getUiMessages().get(index).getMessage();
        ((TextView) mRows.getChildAt(index)).setText(message.getSenderUserId() + ": " + message.getContent().getClass().getSimpleName()
                + (message.getExtra() == null ? "" : " " + message.getExtra()));
    }
}
