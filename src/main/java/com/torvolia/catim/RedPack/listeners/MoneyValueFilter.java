/*
 * Rebuilds the text that an edit would produce and trims the inserted part from its end, so that
 * the decimals fit within the set count.
 */
package com.torvolia.catim.RedPack.listeners;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops what would leave more decimals than the set number of digits.
 */
public class MoneyValueFilter implements InputFilter {
    private int mDigits = 2;

    public MoneyValueFilter setDigits(int digits) {
        mDigits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // For example, with "12.3" and 2 digits, typing "45" at the end gives "12.345": excess is
        // 6-2-1-2 = 1, so only "4" is kept. Returning null accepts the edit as typed.
        int excess = result.contains(".") ? result.length() - result.indexOf('.') - 1 - mDigits : 0;
        return excess > 0 ? source.subSequence(start, Math.max(start, end - excess)) : null;
    }
}
