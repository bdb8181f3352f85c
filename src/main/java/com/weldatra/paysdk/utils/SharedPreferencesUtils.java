/*
 * Keeps the privacy-consent flag in the private mch_sdk preferences file.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String PREFS_NAME = "mch_sdk";
    private static final String KEY_FIRST_PRIVACY = "is_first_privacy";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 尚未同意隐私协议时为 true */
    public static boolean getIsFirstPrivacy(Context context) {
        // Defaults to true when the key is absent, so a fresh install shows the dialog.
        return prefs(context).getBoolean(KEY_FIRST_PRIVACY, true);
    }

    public static void setIsFirstPrivacy(Context context, boolean isFirst) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate read already sees the change.
        prefs(context).edit().putBoolean(KEY_FIRST_PRIVACY, isFirst).apply();
    }
}
