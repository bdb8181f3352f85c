/*
 * Each method only writes one info line tagged BaiduAction; the secret passed to init and the
 * grant results are left out of it.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

/** Stand-in for Baidu's conversion tracking (an ad service): each call only logs itself. */
public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean print) {
        Log.i(TAG, "setPrintLog " + print);
    }

    public static void init(Context context, long id, String secret) {
        Log.i(TAG, "init " + id);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String type) {
        Log.i(TAG, "logAction " + type);
    }

    public static void logAction(String type, JSONObject data) {
        Log.i(TAG, "logAction " + type + " " + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public static void setOaid(String oaid) {
        Log.i(TAG, "setOaid " + oaid);
    }
}
