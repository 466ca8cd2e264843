/*
 * Reads the signed-in user's id from the private user_cache preferences, returning an empty string
 * when none is stored.
 */
package com.torvolia.catim.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class UserCache {
    private final SharedPreferences mSp;

    public UserCache(Context context) {
        mSp = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public String getCurrentUserId() {
        return mSp.getString("user_id", "");
    }
}
