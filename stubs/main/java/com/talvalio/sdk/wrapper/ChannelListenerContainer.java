package com.talvalio.sdk.wrapper;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the channel host's listeners: keeps and logs the plugin's last result. */
public class ChannelListenerContainer {
    private static final ChannelListenerContainer instance = new ChannelListenerContainer();
    public int lastCode;
    public String lastMsg;

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void onResult(int code, String msg, JSONObject data) {
        lastCode = code;
        lastMsg = msg;
        Log.i("ChannelListenerContainer", "onResult " + code + " " + msg);
    }
}
