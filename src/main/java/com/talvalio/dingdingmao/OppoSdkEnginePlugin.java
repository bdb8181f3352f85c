/*
 * Bridges the game framework's plugin protocol to a channel SDK reached through MCApiFactory.
 * initActivity has to run first: it stores the activity in a static field and registers the logout
 * and real-name callbacks, and login, pay, onExit and logout all use that stored activity. Login
 * finishes asynchronously in loginCallback, which writes uid, token and extra_param into instance
 * fields. getLoginData later reads uid and token, and pay forwards extra_param, so those hold
 * values only after a successful login. Outcomes go back to the framework as numeric codes through
 * ChannelSdkManager and ChannelListenerContainer.
 */
package com.talvalio.dingdingmao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.RealNameCallBack;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.RealNameAuthenticationCallback;
import com.weldatra.open.RoleInfo;
import com.weldatra.open.UploadRoleCallBack;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdkEnginePlugin implements PluginProtocol {
    private static String TAG = "OppoSdkEnginePlugin";

    public static String FILE_CONF_NAME = "conf";
    public static String GAME_SIGN = "ProtectionAgreement";

    /**
     * uid and token are set only when loginCallback receives code 1, and stay null until then.
     */
    private String uid, token, sign;
    private boolean isloging;
    /**
     * Comes from the login result and is copied into every OrderInfo that pay builds.
     */
    private String extra_param;
    /**
     * Each uploadRole call overwrites these fields, and both gameRoleGrade and level are read from
     * the same "level" key.
     */
    private String gameRoleId, gameRoleName, gameRoleGrade, roleServiceID, roleServiceName, level;
    /**
     * Static, so every instance shares it; it is null until initActivity runs, and the SDK calls
     * that use it would get null before then.
     */
    private static Activity sActivity;
    
    /**
     * 初始化应用
     */
    @Override
    public void initApplication(Context context) {
        try {
            // Reads the appkey only to log it; a JSONException from reading the config is printed
            // and init carries on.
            Log.e("opposdk", "SDKinit" + Configurationer.getChannelConf().getValue("appkey").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestory(Context context) {


    }

    /**
     * 初始化activity
     */
    @Override
    public void initActivity(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        sActivity = (Activity) context;
        MCApiFactory.getMCApi().init(sActivity, true);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);

    }

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void ownLogined(JSONObject loginJson) {


    }

    @Override
    public void login(final Context context) {
        // new Handler() binds to the calling thread's Looper, so login must be called on a thread
        // that has one, such as the main thread; the body runs 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While getIsFirstPrivacy returns true, failure code 2 is reported and no SDK
                // login starts.
                if (SharedPreferencesUtils.getIsFirstPrivacy(sActivity)){
                    ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                }else {
                    // An existing SDK login also reports code 2; only the else path calls
                    // startlogin, whose outcome arrives in loginCallback.
                    if (MCApiFactory.getMCApi().isLogin()) {
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                    }else {
                        MCApiFactory.getMCApi().startlogin(sActivity, loginCallback);
                    }
                }
            }
        }, 3000L);
    }

    @Override
    public void uploadRole(Map map) {
        // Every key must be present; a missing one makes toString throw NullPointerException
        // before anything is uploaded.
        gameRoleId = map.get("role_id").toString();
        gameRoleName = map.get("role_name").toString();
        gameRoleGrade = map.get("level").toString();
        roleServiceID = map.get("server_id").toString();
        roleServiceName = map.get("server_name").toString();
        // Any value other than create, upgrade or start still stores the fields but uploads
        // nothing.
        String type = map.get("type").toString();
        level = map.get("level").toString();

        Log.e("uploadRole", "gameRoleId" + gameRoleId);
        Log.e("uploadRole", "gameRoleName" + gameRoleName);
        Log.e("uploadRole", "gameRoleGrade" + gameRoleGrade);
        Log.e("uploadRole", "roleServiceID" + roleServiceID);
        Log.e("uploadRole", "roleServiceName" + roleServiceName);
        /**
         * 创建角色时，调用
         */
        if (type.equals("create")) {
            // All three branches build the same RoleInfo, with combat and reserve fixed at "0" and
            // the level taken from gameRoleGrade.
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerId(roleServiceID);
            roleInfo.setServerName(roleServiceName);
            roleInfo.setRoleName(gameRoleName);
            roleInfo.setRoleId(gameRoleId);
            roleInfo.setRoleLevel(gameRoleGrade);
            roleInfo.setRoleCombat("0");
            roleInfo.setPlayerReserve("0");
            MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
        }
        /**
         * 玩家升级时，调用
         */
        if (type.equals("upgrade")) {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerId(roleServiceID);
            roleInfo.setServerName(roleServiceName);
            roleInfo.setRoleName(gameRoleName);
            roleInfo.setRoleId(gameRoleId);
            roleInfo.setRoleLevel(gameRoleGrade);
            roleInfo.setRoleCombat("0");
            roleInfo.setPlayerReserve("0");
            MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
        }
        /**
         * 每次登录游戏进入首页显示界面都上传角色接口调用
         */
        if (type.equals("start")) {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerId(roleServiceID);
            roleInfo.setServerName(roleServiceName);
            roleInfo.setRoleName(gameRoleName);
            roleInfo.setRoleId(gameRoleId);
            roleInfo.setRoleLevel(gameRoleGrade);
            roleInfo.setRoleCombat("0");
            roleInfo.setPlayerReserve("0");
            MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
        }
    }

    @Override
    public void onExit(ExitListener exitListener) {
        // The outcome of the exit dialog is handled by mExitObsv.
        MCApiFactory.getMCApi().exitDialog(sActivity, mExitObsv);

    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {

    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sent as extra login parameters for the framework.
        params.put("channel_sdk_version", "9.4.9");
        return params;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {

        return null;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject dataJson = new JSONObject();
        try {
            // org.json drops a key whose value is null, so before a successful login this returns
            // {} rather than null fields.
            dataJson.put("token", token);
            dataJson.put("uid", uid);
            Log.e("opposdkmem_id", "uid" + uid);
            // Logs only whether a token exists and masks its value.
            Log.e("opposdktoken", "token:" + (token != null ? "***" : null));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the caller gets null instead of a partly filled object.
            dataJson = null;
        }
        return dataJson;
    }

    @Override
    public void pay(JSONObject payJson) throws JSONException {

        try {
            //角色等级
            String roleGrade = "0";
            //角色名
            String roleName = (String) payJson.get("role_name");

            String roleId = payJson.get("role_id").toString();
            String productName = payJson.get("product_name").toString();
            String amount = payJson.get("amount").toString();
            String extend = payJson.get("extend").toString();  // 游戏的透传消息
            String serverName = (String) payJson.get("server_name");
            String serverId = (String) payJson.get("server_id");
            String ordercp = (String) payJson.get("order");  // 游戏传入的订单号
            OrderInfo orderinfo = new OrderInfo();
            orderinfo.setProductName(productName);
            orderinfo.setProductDesc(productName);
            // amount must be an integer string: "6" becomes 6, but "6.00" throws
            // NumberFormatException, which is caught, and pay is never called.
            orderinfo.setAmount(Integer.parseInt(amount));
            orderinfo.setServerName(serverName);
            orderinfo.setGameServerId(serverId);
            orderinfo.setRoleName(roleName);
            orderinfo.setRoleId(roleId);
            orderinfo.setRoleLevel(roleGrade);
            orderinfo.setGoodsReserve("其它信息");
            orderinfo.setExtra_param(extra_param);
            orderinfo.setExtendInfo(extend);
            MCApiFactory.getMCApi().pay(sActivity, orderinfo, payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getPayData() {

        return null;
    }

    /**
     * 登出回调
     */
    private LogoutCallback logoutCallback = new LogoutCallback() {
        public void logoutResult(String resultCode) {
            // A null or empty code is ignored.
            if (TextUtils.isEmpty(resultCode)) {
                return;
            }
            // Only "1" stops the floating view and reports code 7 to the framework; any other code
            // is just logged.
            if ("1".equals(resultCode)) {
                Log.i(TAG, "sdk注销回调：注销成功");
                //注销成功
                MCApiFactory.getMCApi().stopFloating(sActivity);
                ChannelListenerContainer.getInstance().onResult(7, "LOGOUT SUCCESS", null);
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    };

    /**
     * 登录回调
     */
    private IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            // Only 1 and -1 are handled; for any other code nothing is reported, so the framework
            // receives no login result.
            switch (result.getmErrCode()) {
                case 1:
                    uid = result.getAccountNo();
                    token = result.getToken();
                    int ageStatus = result.getAgeStatus();
                    String birthday = result.getBirthday();
                    // Stored so that pay can forward it.
                    extra_param = result.getExtra_param();
                    Log.w(TAG, "sdk登录成功,userid = " + uid + "，ageStatus = " + ageStatus + "， birthday = " + birthday);
                    ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                    break;
                case -1:
                    Log.e(TAG, "sdk登录回调：登录失败");
                    ChannelSdkManager.getInstance().onChannelLogined(2, "login Failure", null);
                    break;
            }
        }
    };

    @Override
    public void loginDataCallback(JSONObject loginDataCallbackJson) {
    }

    /**
     * 实名认证回调
     */
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        public void authenticationResult(AuthenticationResult result) {
            // Age status and birthday come from static fields of AuthenticationResult, not from
            // the result parameter; only status 2 is logged, and nothing else happens.
            int ageStatus = AuthenticationResult.AgeStatus;
            String birthday = AuthenticationResult.UserBirthday;
            if (ageStatus == 2) {
                Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + birthday);
                //用户已进行实名认证，且满足18周岁
            }
        }
    };

    /**
     * 上传角色回调
     */
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        public void onUploadComplete(String result) {
            // "1" means success; both outcomes are only logged.
            if ("1".equals(result)) {
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            } else {
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
            }
        }
    };

    /**
     * 支付回调
     */
    private PayCallback payCallback = new PayCallback() {
        public void callback(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Log.w(TAG, result);
            // "0" means success here; neither outcome is reported back to the framework.
            if ("0".equals(result)) {
                Log.i(TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
            }
        }
    };

    /**
     * 退出回调
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult result) {

            // -1 is only logged. -2 stops the floating view, finishes the activity and ends the
            // process with System.exit(0); any other code leaves the game running.
            switch (result.mResultCode) {
                case -1:
                    Log.e(TAG, "退出回调:调用退出弹窗失败");
                    break;
                case -2:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                    MCApiFactory.getMCApi().stopFloating(sActivity);
                    sActivity.finish();
                    System.exit(0);
            }
        }
    };

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel_sdk_version", "9.4.9");
        return params;
    }

    @Override
    public void logout() {
        // The SDK reports the result later through logoutCallback, which is registered in
        // initActivity.
        MCApiFactory.getMCApi().loginout(sActivity);
    }

    @Override
    public boolean isLogined() {
        // Returns false whatever the login state.
        return false;
    }

    @Override
    public void accountSwitch(Context context) {

    }
}
