/*
 * Drives a phone-number one-key login through the Shanyan SDK and turns the server's reply into a
 * UserLogin handed to a caller. setStyle builds the auth dialog look, with four privacy links and
 * a custom view, and registers it on the shared OneKeyLoginManager. openDialog stores the caller's
 * callback in a static field and opens the auth screen. On success, loginByOneKey posts the SDK
 * token and game data to the server, then on the UI thread decodes the Base64 reply, and
 * decodeData parses it and invokes the stored callback.
 */
package com.weldatra.paysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.applog.GameReportHelper;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.weldatra.open.MCLogHelperFactory;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.R;
import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.http.MyRequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SYanUtils {
    /**
     * Shared between openDialog, which sets it, and decodeData, which reads it after the network
     * round trip, so each openDialog call replaces the callback of any earlier one that has not
     * yet finished.
     */
    static SYLoginCallback callback;

    public interface SYLoginCallback {
        void login(UserLogin userLogin);
    }

    /**
     * The ShanYanCustomInterface is attached to the inflated other-way view, so clicks on that
     * view reach syci. Nothing is returned; the built config lives in the OneKeyLoginManager
     * singleton.
     */
    public static void setStyle(final Context context, ShanYanCustomInterface syci) {
        String userAgreementUrl = MCHConstant.getInstance().getUserAgreementUrl();
        String strPrivacyLink = MCHConstant.getInstance().getPrivacyLink();
        String strChildPrivacyUrl = MCHConstant.getInstance().getChildPrivacyUrl();
        String thirdListUrl = MCHConstant.getInstance().getThirdListUrl();
        // Order matters: the four beans line up with the three "和" joiners and the closing text
        // passed to setPrivacyText, so the links read as one sentence in list order.
        List<ConfigPrivacyBean> listPrivacy = new ArrayList<ConfigPrivacyBean>();
        try {
            listPrivacy.add(new ConfigPrivacyBean("用户协议", userAgreementUrl));
            listPrivacy.add(new ConfigPrivacyBean("隐私协议", strPrivacyLink));
            listPrivacy.add(new ConfigPrivacyBean("儿童隐私保护协议", strChildPrivacyUrl));
            listPrivacy.add(new ConfigPrivacyBean("第三方信息共享清单", thirdListUrl));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the view has no layout params from a parent; its
        // placement comes from the margins given to setRelativeCustomView.
        View relativeLayout = inflater.inflate(R.layout.textview_login_other_way, null);

        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                // 设置弹窗样式
                .setDialogTheme(true, 300, 400, 0, 0, false)
                // 隐藏状态栏
                .setStatusBarHidden(true)
                .setLogoHidden(true)
                .setNumFieldOffsetY(50)
                .setSloganOffsetY(90)
                .setLogBtnOffsetY(120)
                .setLogoOffsetY(10)
                .setRelativeCustomView(relativeLayout, true, 10, 10, 10, 10, syci)
                .setPrivacyState(false)
                .setPrivacyText("我已阅读并同意", "和", "和", "和", String.format("并授权%s获取本机号码", context.getString(R.string.app_name)))
                .setMorePrivacy(listPrivacy)
                .build();

        // A null second argument passes no separate landscape config.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
        OneKeyLoginManager.getInstance().setLoadingVisibility(true);
    }

    /* 开启一键登录的弹窗*/
    public static void openDialog(final Context context, SYLoginCallback _callback, final OneKeyLoginListener oneKeyLoginListener) {
        // Stored before the dialog opens, because the login reply arrives later on another
        // callback path and has no other way to reach the caller.
        callback = _callback;
        OpenLoginAuthListener openLoginAuthListener = new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String msg) {
                // Code 1023 shows the no-SIM toast, starts MCHTransparencyActivity and clears
                // Constant.syInitSuccess so other code can see that one-key setup is unusable;
                // every other open status is only logged.
                if (code == 1023) {
                    ToastUtil.show(context, "没有sim卡");
                    Intent intent = new Intent(context, MCHTransparencyActivity.class);
                    context.startActivity(intent);
                    Constant.syInitSuccess = false;
                } else {
                    Log.i("prince", String.format("打开一键登录弹窗的回调\ni:%s,\ts:%s", code, msg));
                }
            }

        };

        OneKeyLoginManager.getInstance().openLoginAuth(true, openLoginAuthListener, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                Log.i("prince", String.format("一键登录的回调\ni:%s,\ts:%s", code, result));
                // Only code 1000 goes on to the server login; 1011 is forwarded to the optional
                // listener, which may be null; any other code is logged and dropped.
                if (code == 1000) {
                    loginByOneKey(context, result);
                } else if (code == 1011) {
                    if (oneKeyLoginListener != null) oneKeyLoginListener.getOneKeyLoginStatus(code, result);
                }
            }
        });
    }

    /**
     * result is the SDK's JSON; a JSONException here means no request is sent and the callback is
     * never called. A missing "token" becomes an empty string via optString and is still posted.
     */
    private static void loginByOneKey(final Context context, String result) {
        AssetsUtils assetsUtils = AssetsUtils.getInstance();
        String gameId = assetsUtils.getGameID(context);
        String url = assetsUtils.getGameUrl(context) + "/sdk/user/secret_free_login";
        try {
            JSONObject res = new JSONObject(result);
            String token = res.optString("token");
            MCPromoteUtils mcPromoteUtils = new MCPromoteUtils();
            String promoteId = mcPromoteUtils.getPromoteId();
            Map<String, String> params = new HashMap<>();
            params.put("game_id", gameId);
            params.put("token", token);
            params.put("chuanglan_id", assetsUtils.getSYId(context));
            params.put("chuanglan_key", assetsUtils.getSYKey(context));
            params.put("promote_id", promoteId);
            // Only onSuccess is overridden here, so this method does nothing further for failed
            // requests.
            MyRequestUtil.getInstance().postRequest(context, url, params, new MyRequestUtil.MyCallback() {
                @Override
                public void onSuccess(final String resultJson) {
                    Log.i("prince", "thread name:" + Thread.currentThread().getName());
                    ((Activity) context).runOnUiThread(new Runnable() { //保证在UI线程上调用解析方法
                        // java.util.Base64 exists from API 26, which this annotation records.
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public void run() {
                            //Base64解码
                            Base64.Decoder decoder = Base64.getDecoder();
                            try {
                                byte[] bytes = resultJson.getBytes();
                                // The reply body is Base64 text. Its decoded bytes are read as
                                // UTF-8 JSON. A reply that is not Base64 is only printed.
                                bytes = decoder.decode(bytes);
                                // A UTF-8 failure or bad Base64 is printed and the callback is not
                                // called.
                                String jsonString = new String(bytes, "UTF-8");
                                decodeData(jsonString);
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getJSONObject throws when "data" is absent or not an object, so such a reply skips the
     * callback entirely; every field inside data uses opt* getters and falls back to empty or
     * zero.
     */
    private static void decodeData(String jsonString) {
        try {
            JSONObject reply = new JSONObject(jsonString);
            JSONObject data = reply.getJSONObject("data");

            UserLogin userLogin = new UserLogin();
            // The status is fixed at "1" because this method is reached only from a successful
            // server reply.
            userLogin.setLoginStatus("1");
            userLogin.setLoginMsg(reply.optString("msg"));

            String user_id = data.optString("user_id");
            String nickname = data.optString("nickname");
            String password = data.optString("password");
            userLogin.setAccountUserId(user_id);
            userLogin.setUserName(nickname);
            userLogin.setPassword(password);
            String token = data.optString("token");
            userLogin.setToken(token);
            String extra_param = data.optString("extra_param");
            userLogin.setExtra_param(extra_param);
            // Missing age_status gives 0 and missing birthday gives an empty string, so UserLogin
            // never holds null for these.
            int age_status = data.optInt("age_status", 0);
            userLogin.setAgeStatus(age_status);
            String birthday = data.optString("birthday", "");
            userLogin.setBirthday(birthday);
            int is_open_small_account = data.optInt("is_open_small_account");
            userLogin.setIsOpenSmallAccount(is_open_small_account);

            JSONArray small_list = data.optJSONArray("small_list");

            // optInt defaults to 0, so a reply without "register" is treated as a plain login;
            // only the value 1 fires both the registration log and the "oneKey" register report.
            int register = data.optInt("register");
            if (register == 1) {
                MCLogHelperFactory.createHelper(null).registerLog("", true);
                GameReportHelper.onEventRegister("oneKey", true);
                Log.i("prince", "一键登录的注册事件");
            } else {
                Log.i("prince", "只是一键登录");
            }

            // A missing small_list still yields an empty list, not null, so callers can iterate it
            // safely. For example, two elements give two entities holding their nickname and
            // small_id in reply order.
            List<UserLogin.SmallAccountEntity> entitys = new ArrayList<>();
            if (small_list != null) {
                for (int i = 0; i < small_list.length(); i++) {
                    JSONObject obj = (JSONObject) small_list.get(i);
                    UserLogin.SmallAccountEntity entity = new UserLogin.SmallAccountEntity();
                    entity.setSmallNickname(obj.optString("nickname"));
                    entity.setSmallUserId(obj.optString("small_id"));
                    entitys.add(entity);
                }
            }
            userLogin.setSmallAccountList(entitys);

            // The callback is called once per decoded reply, after every field and the
            // small-account list are set.
            if (callback != null) {
                callback.login(userLogin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
