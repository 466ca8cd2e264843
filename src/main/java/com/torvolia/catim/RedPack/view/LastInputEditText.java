/*
 * Overrides selection changes so that every new selection collapses to the end of the text.
 */
package com.torvolia.catim.RedPack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose cursor stays at the end of its text.
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Resets only when the cursor is not already at the end. setSelection fires this callback
        // again, and this check stops that from looping.
        if (selStart != length() || selEnd != length()) {
            setSelection(length());
        }
    }
}
