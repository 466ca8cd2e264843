/*
 * Stand-in for the IM kit's input bar (io.rong, not served here), written from its callers in
 * this project: a text field, disabled while the conversation is muted.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.widget.EditText;

/**
 * This is a plain text field; the IM kit's RongExtension is a LinearLayout that holds the input
 * bar's views.
 */
public class RongExtension extends EditText {

    public RongExtension(Context context) {
        super(context);
    }

    public void setMute(int isMute) {
        setEnabled(isMute == 0);
    }
}
