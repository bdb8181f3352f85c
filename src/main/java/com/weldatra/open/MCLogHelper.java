/*
 * Forwards app events such as activation, registration, login, payment, page resume and pause,
 * permission results, privacy status and OAID to the TurboAgent and BaiduAction tracking SDKs. A
 * single lazily created instance holds one flag per SDK, and init sets them by starting each SDK,
 * but only once the stored privacy flag shows consent. Every reporting method checks the matching
 * flag first, so calls made before init, or without consent, send nothing.
 */
package com.weldatra.open;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.weldatra.open.interfaces.LogHelper;
import com.weldatra.paysdk.utils.AssetsUtils;
import com.weldatra.paysdk.utils.MCPromoteUtils;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * demo log sample
 */
public class MCLogHelper implements LogHelper {
    //登录类型
    public static String LOGIN_TYPE_WX = "login_by_wx";
    public static String LOGIN_TYPE_QQ = "login_by_qq";
    public static String LOGIN_TYPE_YK = "login_by_yk";

    //注册类型
    public static String REGISTER_TYPE_WX = "register_by_wx";
    public static String REGISTER_TYPE_QQ = "register_by_qq";
    public static String REGISTER_TYPE_YK = "register_by_yk";

    private static MCLogHelper apiHelper = null;
    /**
     * Each flag is set true by its own init method before that SDK is started and is never reset;
     * reporting methods test these flags instead of asking the SDKs.
     */
    private boolean initedGDT, initedMonitor, initedBaiduAction;

    /**
     * 单例模式
     *
     * @return
     */
    public static MCLogHelper getInstance() {
        // Created on first call and reused afterwards; the private constructor makes this the only
        // way to obtain an instance.
        if (apiHelper == null) {
            apiHelper = new MCLogHelper();
        }
        return apiHelper;
    }

    private MCLogHelper() {
        initedGDT = false;
        initedMonitor = false;
        initedBaiduAction = false;
    }

    /**
     * 初始化第三方采集
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        // A false result means the user has already agreed; otherwise neither SDK is started and
        // the monitor and Baidu flags stay false.
        if (!SharedPreferencesUtils.getIsFirstPrivacy(context)) {
            initMonitor(context);
            initBaiduAction(context);
        }
    }

    private void initGDT(Context context) {
        initedGDT = true;
        // gdt id & secret
        String gdtId = AssetsUtils.getInstance().getGdtId(context);
        String gdtSecret = AssetsUtils.getInstance().getGdtSecret(context);

    }

    private void initMonitor(Context context) {
        initedMonitor = true;
        String monitorId = AssetsUtils.getInstance().getMonitorId(context);
        String monitorAppName = AssetsUtils.getInstance().getMonitorAppName(context);
        // The promote id is passed to TurboAgent as the app channel.
        String channelId = new MCPromoteUtils().getPromoteId();

        // Debug output is enabled here; the activation event sent right after init goes through
        // because initedMonitor was set before activateLog checks it.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(monitorId)//配置应用id
                .setAppName(monitorAppName)//配置应用名
                .setAppChannel(channelId)//配置应用渠道
                .setEnableDebug(true)//是否打开debug
                .build());
        // 激活事件
        activateLog();
    }

    private void initBaiduAction(Context context) {
        initedBaiduAction = true;
        String baiduId = AssetsUtils.getInstance().getBaiduId(context);

        // Stays 0 when the asset id is missing or not a number, and init still runs with that
        // value; for example "123" parses to 123.
        long baiduActionId = 0;
        try {
            baiduActionId = Long.parseLong(baiduId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }

        String baiduSecret = AssetsUtils.getInstance().getBaiduSecret(context);
        // Consent is reported as given (1) because this method only runs after the privacy check
        // in init.
        BaiduAction.setPrintLog(true);
        BaiduAction.init(context, baiduActionId, baiduSecret);

        // 转化周期
        BaiduAction.setActivateInterval(context, 7);

        // 已经弹窗同意
        BaiduAction.setPrivacyStatus(1);
    }

    /**
     * 激活事件
     */
    @Override
    public void activateLog() {
        if (initedMonitor) {
            TurboAgent.onAppActive();
        }
    }

    /**
     * 打开游戏埋点
     */
    public void startAppLog() {
    }

    /**
     * 注册成功
     *
     * @param registerType 注册类型
     * @param success      是否成功
     */
    @Override
    public void registerLog(String registerType, boolean success) {
        // Only successful registrations are reported, and registerType is ignored, so every
        // registration type produces the same event.
        if (success) {
            if (initedMonitor) {
                TurboAgent.onRegister();
            }

            if (initedBaiduAction) {
                BaiduAction.logAction("REGISTER");
            }
        }
    }

    /**
     * 创建角色
     */
    @Override
    public void createCharacter() {
    }

    /**
     * 登陆成功
     *
     * @param loginType 登录类型
     * @param success   是否成功
     */
    public void loginLog(String loginType, boolean success) {
        // Login is reported to BaiduAction only; TurboAgent receives no login event.
        if (success && initedBaiduAction) {
            BaiduAction.logAction("LOGIN");
        }
    }

    @Override
    public void payLog(double money) {
        // monitor
        if (initedMonitor) {
            // TurboAgent receives the amount unchanged, while BaiduAction below gets a scaled
            // integer.
            TurboAgent.onPay(money);
        }

        if (initedBaiduAction) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Scaled by 1000 and truncated toward zero: 6.5 becomes 6500 and 1.2345 becomes
                // 1234. If the put fails, the purchase is still logged with an empty object.
                long rmb = (long) (money * 1000);
                jsonObject.put("purchase_money", rmb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("PURCHASE", jsonObject);
        }
    }

    /**
     * 支付成功(支付金额可通过预支付接口获取)
     *
     * @param proId    购买商品id
     * @param orderNO  支付订单号
     * @param name     购买商品
     * @param price    购买价格
     * @param currency 货币类型
     * @param account  购买者账号
     * @param payType  购买方式
     * @param success  是否成功
     */
    public void payLog(String proId, String orderNO, String name, int price, String currency, String account, int payType, boolean success) {

    }

    /**
     * 简单支付流程
     */
    public void payLogSimple() {
    }

    /**
     * 预支付码
     *
     * @param currency    货币类型
     * @param item        购买商品
     * @param serviceName 服务器名称
     * @param serviceId   服务器id
     * @param success     是否成功
     * @param accountID   登录账号
     * @param roleName    角色名
     * @param flag
     */
    public void previewPay(String currency, String item, String serviceName, int serviceId, boolean success, String accountID, String roleName, boolean flag) {

    }

    /**
     * 浏览付费界面
     */
    public void viewPaymentLog() {

    }

    /**
     * 游戏页面开始
     *
     * @param activity
     */
    @Override
    public void gamePageResume(Activity activity) {
        if (initedMonitor) {
            TurboAgent.onPageResume(activity);
        }
    }

    /**
     * 游戏页面结束
     *
     * @param activity
     */
    @Override
    public void gamePagePause(Activity activity) {
        if (initedMonitor) {
            TurboAgent.onPagePause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results are passed to BaiduAction only when it was started; otherwise they
        // are dropped.
        if (initedBaiduAction) {
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 开发者在弹窗 同意 获取隐私授权时 ，要调用setPrivacyStatus，确保百度mobads sdk 在一激活过程中，根据合法的用户授权信息上报数据
     *
     * @param privacyStatus true 已经弹窗同意
     */
    @Override
    public void setPrivacyStatus(boolean privacyStatus) {
        if (initedBaiduAction) {
            // Maps true to 1 and false to -1; before init this has no effect.
            BaiduAction.setPrivacyStatus(privacyStatus ? 1 : -1);
        }
    }

    /**
     * OAID 定向投放需要
     *
     * @param isSupportOAID
     * @param idSupplier
     */
    @Override
    public void setOAID(boolean isSupportOAID, IdSupplier idSupplier) {
        // The OAID is forwarded only when a supplier exists and reports support; the isSupportOAID
        // argument is not consulted.
        if (idSupplier != null && idSupplier.isSupported()) {
            if (initedBaiduAction) {
                BaiduAction.setOaid(idSupplier.getOAID()); // 在请求oaid后直接调用即可
            }
        }
    }

}
