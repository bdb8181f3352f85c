package com.talvalio.sdk.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel host's configuration: the host loads the plugin's channel conf (a JSON
 * file in assets) with load, and the plugin reads its values.
 */
public class Configurationer {
    private static final ChannelConf channelConf = new ChannelConf();

    public static void load(Context context, String fileName) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(fileName)) {
            channelConf.json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static ChannelConf getChannelConf() {
        return channelConf;
    }

    public static class ChannelConf {
        private JSONObject json = new JSONObject();

        public Object getValue(String key) throws JSONException {
            return json.get(key);
        }
    }
}
