/*
 * Formats a number with two decimal places under Locale.US, so the separator is always a dot; 12.5
 * gives 12.50.
 */
package com.torvolia.catim.utils;

import java.util.Locale;

public class Utils {

    public static String twoDecimalPlaces(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
