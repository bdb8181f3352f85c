package com.talvalio.sdk.manager;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the channel host's manager: keeps and logs the plugin's last login result. */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();
    public int lastCode;
    public String lastMsg;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void onChannelLogined(int code, String msg, JSONObject data) {
        lastCode = code;
        lastMsg = msg;
        Log.i("ChannelSdkManager", "onChannelLogined " + code + " " + msg);
    }
}
