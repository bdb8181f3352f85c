package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the one-key login service (a sign-in service that is not rebuilt). Init succeeds
 * (1022) with an app id, phone info with a ready SIM; openLoginAuth acts as if the user pressed
 * the login button: 1000 and a token made from the app id and the device id, or 1023 without a
 * SIM. It keeps what it was handed, so a test can act as the page's user.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private Context context;
    private String appId;
    public ShanYanUIConfig uiConfig;
    public boolean loadingVisible;
    public OpenLoginAuthListener openLoginAuthListener;
    public OneKeyLoginListener oneKeyLoginListener;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            listener.getInitStatus(1002, "appId is empty");
        } else {
            listener.getInitStatus(1022, "init success");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (simReady()) {
            listener.getPhoneInfoStatus(1022, "phone info ready");
        } else {
            listener.getPhoneInfoStatus(1023, "no sim");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        uiConfig = portrait;
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        if (!simReady()) {
            openListener.getOpenLoginAuthStatus(1023, "no sim");
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "page opened");
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            loginListener.getOneKeyLoginStatus(1000, new JSONObject().put("token", appId + "-" + deviceId).toString());
        } catch (JSONException e) {
            loginListener.getOneKeyLoginStatus(1014, e.toString());
        }
    }

    private boolean simReady() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
