/*
 * A Gson-filled reply holding the realName flag, which is false when absent.
 */
package com.torvolia.catim.model;

/**
 * Whether the user has passed real-name verification.
 */
public class IsAutoResult {
    private boolean realName;

    public boolean isRealName() {
        return realName;
    }
}
