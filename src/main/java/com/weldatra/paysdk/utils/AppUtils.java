/*
 * Returns the ANDROID_ID setting through the context's ContentResolver; LaunchProcessTest expects
 * it as unique_code.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.provider.Settings;

public class AppUtils {
    /** 设备 id：ANDROID_ID */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
