/*
 * Fronts the SDK for a game. init loads settings from assets and asks for privacy consent once.
 * startlogin runs one-key login and reports the outcome through the login observer. Role upload
 * and payment post Base64 JSON to the game server and return a code on the main thread. The saved
 * UserLogin ties the calls together: login sets it, it adds user_id and token to later requests,
 * and loginout clears it. MCHTransparencyActivity calls back into MCApiFactory's shared instance,
 * so callers should use that instance.
 */
package com.weldatra.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.bean.SdkDomain;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.http.MyRequestUtil;
import com.weldatra.paysdk.http.process.LaunchProcess;
import com.weldatra.paysdk.utils.AssetsUtils;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PerInitSDKHelper;
import com.weldatra.paysdk.utils.ProtocolSpansClass;
import com.weldatra.paysdk.utils.SYanUtils;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 对外接口：隐私弹窗、一键登录、上传角色、支付、注销、退出
 */
public class MCApi {
    private static final String TAG = "MCApi";
    /**
     * Server replies arrive on MyRequestUtil's worker thread, so results are posted through this
     * handler to run callbacks on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * init sets this and startlogin sets it again; onLogin and postForResult use whichever call
     * came last.
     */
    private Activity activity;
    private boolean showFloating;
    /**
     * Each startlogin replaces this and nothing clears it, so a later loginFail still reaches the
     * most recent observer.
     */
    private IGPUserObsv userObsv;
    /**
     * Non-null means logged in, and postForResult adds its id and token only while it is set.
     */
    private UserLogin userLogin;
    private TextView floatingView;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback realNameCallback;

    /** 保存设置中的游戏 id 和服务器地址 */
    public void initApplication(Context context) {
        // If the settings file can't be read, both values are "", and request URLs become relative
        // paths such as "/sdk/pay/order".
        AssetsUtils assetsUtils = AssetsUtils.getInstance();
        SdkDomain.getInstance().setGameId(assetsUtils.getGameID(context));
        MCHConstant.getInstance().setUrl(assetsUtils.getGameUrl(context));
    }

    /**
     * @param showFloating 登录后是否显示悬浮窗
     */
    public void init(Activity activity, boolean showFloating) {
        this.activity = activity;
        this.showFloating = showFloating;
        // Settings load before the consent check, so the game id and URL are set even when consent
        // was given in an earlier run.
        initApplication(activity);
        // This stays true until the user agrees, so every init shows the dialog until then;
        // refusing finishes the activity and stores nothing.
        if (SharedPreferencesUtils.getIsFirstPrivacy(activity)) {
            showPrivacyDialog(activity);
        }
    }

    /** 隐私弹窗：同意后保存并初始化第三方 SDK，不同意则关闭页面 */
    private void showPrivacyDialog(final Activity activity) {
        CharSequence message = new SpannableStringBuilder("请阅读并同意")
                .append("《用户协议》", new ProtocolSpansClass.UserAgreementSpan(activity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("《隐私协议》", new ProtocolSpansClass.PrivacySpan(activity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("《儿童隐私保护协议》", new ProtocolSpansClass.ChildPrivacySpan(activity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("《第三方信息共享清单》", new ProtocolSpansClass.ThirdInfoSpan(activity), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私保护")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Consent is stored first, so the next init skips the dialog.
                        SharedPreferencesUtils.setIsFirstPrivacy(activity, false);
                        PerInitSDKHelper.get().setEnableInit(null);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    /** 友盟：代码中没有它的类，也无处可取，故为空 */
    public void initUmeng(Context context) {
    }

    /** Zhongxu SDK：代码中没有它的类，也无处可取，故为空 */
    public void initZhongxu(Context context) {
    }

    /** 一键登录；闪验不可用时打开透明页，登录回调得到 -1 */
    public void startlogin(Activity activity, IGPUserObsv userObsv) {
        this.activity = activity;
        this.userObsv = userObsv;
        // userObsv is already set here, so the failure page's loginFail call reaches it.
        if (!Constant.syInitSuccess) {
            openTransparency(activity);
            return;
        }
        // The click handler given to setStyle also opens the failure page, so that click ends with
        // -1 as well.
        SYanUtils.setStyle(activity, new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {
                openTransparency(context);
            }
        });
        SYanUtils.openDialog(activity, new SYanUtils.SYLoginCallback() {
            @Override
            public void login(UserLogin userLogin) {
                onLogin(userLogin);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // SYanUtils 只转来 1011：用户关闭了一键登录页
                loginFail();
            }
        });
    }

    /**
     * Every fallback path reports -1 through this page, which calls loginFail on the factory's
     * MCApi.
     */
    private static void openTransparency(Context context) {
        context.startActivity(new Intent(context, MCHTransparencyActivity.class));
    }

    /**
     * Order matters here. The static age fields are written before the real-name callback reads
     * them. The launch report and the floating label come next, and the login observer is told
     * last.
     */
    private void onLogin(UserLogin login) {
        userLogin = login;
        // These are static, so the AuthenticationResult passed to the callback holds no data of
        // its own; readers see the latest login's values.
        AuthenticationResult.AgeStatus = login.getAgeStatus();
        AuthenticationResult.UserBirthday = login.getBirthday();
        if (realNameCallback != null) {
            realNameCallback.authenticationResult(new AuthenticationResult());
        }
        new LaunchProcess(activity, login.getAccountUserId()).post();
        if (showFloating) {
            // A plain TextView showing the user name, added to the content root; stopFloating
            // removes it.
            floatingView = new TextView(activity);
            floatingView.setText(login.getUserName());
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatingView);
        }
        if (userObsv != null) {
            // Error code 1 marks success, and the account user id goes out as accountNo.
            userObsv.onFinish(new GPUserResult(1, login.getAccountUserId(), login.getToken(),
                    login.getAgeStatus(), login.getBirthday(), login.getExtra_param()));
        }
    }

    /** 登录失败或取消：等待中的登录回调得到 -1 */
    public void loginFail() {
        // Does nothing when no login has been started on this instance.
        if (userObsv != null) {
            userObsv.onFinish(new GPUserResult(-1, null, null, 0, null, null));
        }
    }

    public boolean isLogin() {
        return userLogin != null;
    }

    public void loginout(Activity activity) {
        // Only the saved login is cleared; the floating label stays until stopFloating is called.
        userLogin = null;
        if (logoutCallback != null) {
            // No server call is made, so this callback always gets "1".
            logoutCallback.logoutResult("1");
        }
    }

    public void stopFloating(Activity activity) {
        if (floatingView != null) {
            ViewParent parent = floatingView.getParent();
            // Guards against a label that was never attached or is already detached.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(floatingView);
            }
            // Cleared so a second call does nothing.
            floatingView = null;
        }
    }

    /** 上传角色，成功回调 "1" */
    public void uploadRole(RoleInfo roleInfo, final UploadRoleCallBack callBack) {
        // Example: a reply decoding to {"status":1} gives callBack "1", while {"status":0} or an
        // undecodable reply gives "-1".
        postForResult("/sdk/role/upload", roleInfo.params, "1", new MyRequestUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                callBack.onUploadComplete(result);
            }
        });
    }

    /** 支付，成功回调 "0" */
    public void pay(Activity activity, OrderInfo orderInfo, final PayCallback payCallback) {
        // Same flow, but with "0" for success: status 1 gives "0" and anything else gives "-1".
        postForResult("/sdk/pay/order", orderInfo.params, "0", new MyRequestUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                payCallback.callback(result);
            }
        });
    }

    /**
     * 附上游戏 id、用户 id 和 token 发给服务器；回复的 status 为 1 时在主线程上回调 okCode，否则 "-1"
     */
    private void postForResult(String path, Map<String, String> fields, final String okCode,
                               final MyRequestUtil.MyCallback callback) {
        // Copied so the added keys stay out of the caller's RoleInfo or OrderInfo map; game_id,
        // user_id and token overwrite any field with the same name.
        Map<String, String> params = new HashMap<>(fields);
        params.put("game_id", SdkDomain.getInstance().getGameId());
        // Before login, or after loginout, requests go out without user_id and token.
        if (userLogin != null) {
            params.put("user_id", userLogin.getAccountUserId());
            params.put("token", userLogin.getToken());
        }
        MyRequestUtil.getInstance().postRequest(activity, MCHConstant.getInstance().getUrl() + path, params,
                new MyRequestUtil.MyCallback() {
                    @Override
                    public void onSuccess(String reply) {
                        // Worked out on the worker thread; only the callback moves to the main
                        // thread.
                        final String result = replyStatus(reply) == 1 ? okCode : "-1";
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                });
    }

    /** 服务器回复是 Base64 的 JSON */
    private static int replyStatus(String reply) {
        try {
            // Bad Base64 throws IllegalArgumentException and text that is not a JSON object throws
            // JSONException; both give 0, which the caller turns into "-1".
            String json = new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8);
            // optInt gives 0 when status is missing, so {} counts as failure.
            return new JSONObject(json).optInt("status");
        } catch (JSONException | IllegalArgumentException e) {
            MCLog.e(TAG, "fun#replyStatus " + e);
            return 0;
        }
    }

    /** 退出弹窗：确定为 -2，取消只关闭弹窗；没有可用的 activity 时为 -1 */
    public void exitDialog(Activity activity, final IGPExitObsv exitObsv) {
        // Both outcomes share one result object, and a confirmed exit sets -2 on it.
        final GPExitResult result = new GPExitResult();
        // With no usable activity, -1 is reported at once on the calling thread.
        if (activity == null || activity.isFinishing()) {
            result.mResultCode = -1;
            exitObsv.onExitFinish(result);
            return;
        }
        // The dialog stays cancelable, so back or 取消 dismisses it without calling exitObsv.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.mResultCode = -2;
                        exitObsv.onExitFinish(result);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
