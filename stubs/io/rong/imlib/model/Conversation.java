/* Stand-in for the IM SDK (io.rong, not served here), written from its callers. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only two types here; the SDK's enum has more, such as CHATROOM.
         */
        PRIVATE, GROUP
    }
}
