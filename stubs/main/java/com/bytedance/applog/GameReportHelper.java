package com.bytedance.applog;

import android.util.Log;

/** Stand-in for ByteDance's game event reporting (an ad service): the call only logs itself. */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("GameReportHelper", "onEventRegister " + method + " " + success);
    }
}
