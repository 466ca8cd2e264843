/*
 * Message content that carries only a red envelope's id, set once at construction and read back
 * unchanged.
 */
package com.torvolia.catim.RedPack.im;

import io.rong.imlib.model.MessageContent;

public class RedPackNotificationMessage extends MessageContent {
    private final String redPacketId;

    public RedPackNotificationMessage(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }
}
