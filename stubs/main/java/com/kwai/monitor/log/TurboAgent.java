/*
 * Each method only writes its call and arguments to the Android log; nothing is sent.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Kuaishou's attribution monitor (an ad service): each call only logs itself. */
public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName + " " + config.channel);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(double money) {
        Log.i(TAG, "onPay " + money);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getName());
    }
}
