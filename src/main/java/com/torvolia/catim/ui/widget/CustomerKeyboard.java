/*
 * Builds a four-row number pad in code: the eleven characters of KEYS fill rows of three, and one
 * extra key after them deletes. Every key forwards to the listener given to
 * setOnCustomerKeyboardClickListener, which must be set before any key is tapped.
 */
package com.torvolia.catim.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A number pad: keys 1 to 9, ".", 0 and delete.
 */
public class CustomerKeyboard extends LinearLayout {
    private static final String KEYS = "123456789.0";
    private CustomerKeyboardClickListener mListener;

    public interface CustomerKeyboardClickListener {
        void click(String input);

        void delete();
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        // The loop runs one past the end of KEYS to add the delete key; i % 3 == 0 starts a new
        // row at 0, 3, 6 and 9, so the last row holds ".", "0" and delete.
        for (int i = 0; i <= KEYS.length(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            // A null input marks the delete key, and both the label and the click handler branch
            // on it.
            String input = i < KEYS.length() ? KEYS.substring(i, i + 1) : null;
            key.setText(input == null ? "删除" : input);
            key.setOnClickListener(v -> {
                if (input == null) {
                    mListener.delete();
                } else {
                    mListener.click(input);
                }
            });
            // A width of 0 with weight 1 gives every key in a row an equal share.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        mListener = listener;
    }
}
