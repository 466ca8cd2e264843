/*
 * Message content for a transfer, holding the transfer's id and a message id, both fixed at
 * construction. IMManager republishes every received message that carries this content.
 */
package com.torvolia.catim.Transfer.im;

import io.rong.imlib.model.MessageContent;

/**
 * A transfer; as a receipt, messageId is the UID of the transfer message it answers.
 */
public class TransferMessage extends MessageContent {
    private final String transferId;
    private final String messageId;

    public TransferMessage(String transferId, String messageId) {
        this.transferId = transferId;
        this.messageId = messageId;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getMessageId() {
        return messageId;
    }
}
