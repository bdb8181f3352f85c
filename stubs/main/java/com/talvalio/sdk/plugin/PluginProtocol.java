/*
 * Declares lifecycle, login, role, pay and exit hooks with no default bodies, so an implementer
 * must supply each.
 */
package com.talvalio.sdk.plugin;

import android.content.Context;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel host's plugin interface: the channel SDK creates a plugin and calls
 * these methods. Only what OppoSdkEnginePlugin implements is here.
 */
public interface PluginProtocol {
    void initApplication(Context context);

    void onDestory(Context context);

    void initActivity(Context context);

    void splashAction(Context context);

    void ownLogined(JSONObject loginJson);

    void login(Context context);

    void uploadRole(Map map);

    void onExit(ExitListener exitListener);

    void verifyRealName(RealNameCallBack realNameCallBack);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getLoginResult();

    JSONObject getLoginData();

    void pay(JSONObject payJson) throws JSONException;

    JSONObject getPayData();

    void loginDataCallback(JSONObject loginDataCallbackJson);

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getPayExt();

    void logout();

    boolean isLogined();

    void accountSwitch(Context context);
}
