/*
 * Callback for a tap on a red envelope message. It gets the row's holder, the parsed content, its
 * UiMessage and position, the list passed as unreadMessageCount, and the provider's listener.
 */
package com.torvolia.catim.RedPack.listeners;

import com.torvolia.catim.RedPack.im.RedPackMessage;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.List;

public interface OpenRedPackListener {
    void onOpenRedPackClick(ViewHolder v, RedPackMessage redPackMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener);
}
