/*
 * Callback for a tap on a red envelope notification message. It gets the same arguments as an
 * envelope tap, with the notification content in place of the envelope.
 */
package com.torvolia.catim.RedPack.listeners;

import com.torvolia.catim.RedPack.im.RedPackNotificationMessage;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.List;

public interface OpenRedPackNotificationListener {
    void onOpenRedPackClick(ViewHolder v, RedPackNotificationMessage redPackMessage, UiMessage data, int position, List<UiMessage> unreadMessageCount, IViewProviderListener<UiMessage> listener);
}
