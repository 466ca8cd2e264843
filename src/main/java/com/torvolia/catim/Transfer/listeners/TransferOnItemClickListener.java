/*
 * Callback for a tap on a transfer message. It gets the row's holder, the transfer content, its
 * UiMessage and position, the list passed as unreadMessageCount, and the provider's listener.
 */
package com.torvolia.catim.Transfer.listeners;

import com.torvolia.catim.Transfer.im.TransferMessage;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.List;

public interface TransferOnItemClickListener {
    void transferClick(ViewHolder v, TransferMessage transferMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener);
}
