/*
 * Lazily reads sdk_settings.properties from assets into a Properties cache and serves single keys,
 * giving "" for any key that is missing or not yet loaded. Only a call that passes a Context can
 * load, so MCApi.initApplication must run before MCPromoteUtils, which passes null. A failed load
 * leaves the cache null, and the next call with a Context tries again.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets 中的 SDK 设置，第一次带 Context 调用时加载一次
 */
public class AssetsUtils {
    private static final String TAG = "AssetsUtils";
    private static final String SETTINGS_FILE = "sdk_settings.properties";
    /**
     * Created on the first getInstance; synchronized so only one instance is ever made.
     */
    private static AssetsUtils instance;
    private Properties settings;

    public static synchronized AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    /** 取一项设置；尚未加载且没有 Context 时为 "" */
    public synchronized String get(Context context, String key) {
        if (settings == null && context != null) {
            Properties loaded = new Properties();
            // A UTF-8 Reader keeps non-ASCII values intact; Properties.load on a raw stream would
            // read them as ISO-8859-1.
            try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE), StandardCharsets.UTF_8)) {
                loaded.load(reader);
                // Assigned only after a full load, so a failed read leaves settings null and
                // allows a retry.
                settings = loaded;
            } catch (IOException e) {
                MCLog.e(TAG, "fun#get load " + SETTINGS_FILE + " failed:" + e);
            }
        }
        return settings == null ? "" : settings.getProperty(key, "");
    }

    public String getSYId(Context context) {
        return get(context, "sy_id");
    }

    public String getSYKey(Context context) {
        return get(context, "sy_key");
    }

    public String getGdtId(Context context) {
        return get(context, "gdt_id");
    }

    public String getGdtSecret(Context context) {
        return get(context, "gdt_secret");
    }

    public String getMonitorId(Context context) {
        return get(context, "monitor_id");
    }

    public String getMonitorAppName(Context context) {
        return get(context, "monitor_app_name");
    }

    public String getBaiduId(Context context) {
        return get(context, "baidu_id");
    }

    public String getBaiduSecret(Context context) {
        return get(context, "baidu_secret");
    }

    public String getGameID(Context context) {
        return get(context, "game_id");
    }

    public String getGameUrl(Context context) {
        return get(context, "game_url");
    }
}
