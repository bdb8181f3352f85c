/*
 * Drives OppoSdkEnginePlugin through the calls a channel host makes: init, privacy consent, login,
 * role upload, pay, logout and exit. Results are read from the codes that ChannelSdkManager and
 * ChannelListenerContainer keep (SdkTestBase zeroes both), from the requests GameServer records
 * and from log text. await polls the main looper while the SDK's worker threads reply.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.dingdingmao.OppoSdkEnginePlugin;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.common.Constant;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The plugin as the channel host calls it. */
public class OppoSdkEnginePluginTest extends SdkTestBase {
    private final OppoSdkEnginePlugin plugin = new OppoSdkEnginePlugin();

    /**
     * Code of the last login result the channel manager received: 1 after a success and 2 after a
     * refusal or failure in the tests below.
     */
    private static int loginCode() {
        return ChannelSdkManager.getInstance().lastCode;
    }

    /** Login, and its result 3 s later. */
    private void login() {
        plugin.login(activity);
        // Advances the main looper's fake clock so the delayed result is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void loggedIn() throws Exception {
        plugin.initActivity(activity);
        tap(AlertDialog.BUTTON_POSITIVE);
        login();
        await(() -> loginCode() == 1);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startLogsAppkeyShowsPrivacyAndGivesVersions() throws Exception {
        Configurationer.load(app, OppoSdkEnginePlugin.FILE_CONF_NAME);
        // The app key from the loaded config file is logged right after "SDKinit".
        plugin.initApplication(app);
        assertTrue(logged("SDKinitoppo-appkey-1001"));
        plugin.initActivity(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("9.4.9", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("9.4.9", plugin.getPayExt().get("channel_sdk_version"));
    }

    @Test
    public void loginGivesAccountRealNameAndFloatingView() throws Exception {
        loggedIn();
        JSONObject data = plugin.getLoginData();
        // The uid handed to the game must be the user_id the plugin sent in its launch report.
        await(() -> GameServer.lastRequest.containsKey("/sdk/launch/report"));
        String uid = GameServer.lastRequest.get("/sdk/launch/report").getString("user_id");
        assertEquals(uid, data.getString("uid"));
        assertFalse(data.getString("token").isEmpty());
        assertTrue(logged("已满18周岁"));
        assertEquals("player" + uid, ((TextView) content().getChildAt(0)).getText().toString());
    }

    @Test
    public void loginRefusedWithoutConsentOrWhenLoggedIn() throws Exception {
        plugin.initActivity(activity);
        login();
        // Without consent, login fails at once with 2; after consent it succeeds; a second login
        // while logged in is refused with 2.
        assertEquals(2, loginCode());
        tap(AlertDialog.BUTTON_POSITIVE);
        login();
        await(() -> loginCode() == 1);
        login();
        assertEquals(2, loginCode());
    }

    @Test
    public void loginFailsWhereOneKeyLoginCannotRun() {
        plugin.initActivity(activity);
        tap(AlertDialog.BUTTON_POSITIVE);
        // With the one-key flag forced off after consent, login opens the transparency page, which
        // finishes itself and reports 2.
        Constant.syInitSuccess = false;
        login();
        MCHTransparencyActivity page = Robolectric.buildActivity(MCHTransparencyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(2, loginCode());
    }

    @Test
    public void uploadRoleReachesServer() throws Exception {
        loggedIn();
        for (String type : new String[]{"create", "upgrade", "start"}) {
            // Logs and recorded requests are cleared for each type, so each check sees only this
            // upload.
            ShadowLog.clear();
            GameServer.lastRequest.clear();
            plugin.uploadRole(role(type));
            await(() -> logged("上传角色成功"));
            // The role map's "level" value arrives on the server as role_level.
            assertEquals("9", GameServer.lastRequest.get("/sdk/role/upload").getString("role_level"));
        }
        plugin.logout();
        plugin.uploadRole(role("create"));
        await(() -> logged("上传角色失败"));
    }

    @Test
    public void payIsUnpaidUnlessTheBillingStandInSaysPaid() throws Exception {
        loggedIn();
        plugin.pay(order("600"));
        // GameServer starts each test unpaid, so the first order is reported as failed even though
        // its amount "600" reaches the server unchanged.
        await(() -> logged("支付失败"));
        assertEquals("600", GameServer.lastRequest.get("/sdk/pay/order").getString("amount"));

        GameServer.setPaid(true);
        plugin.pay(order("600"));
        await(() -> logged("支付成功"));

        GameServer.lastRequest.clear();
        plugin.pay(order("6.00"));
        // A fixed sleep, not await, because the check is that a request never comes: an amount
        // written with a decimal point is not sent as an order.
        Thread.sleep(300);
        assertFalse(GameServer.lastRequest.containsKey("/sdk/pay/order"));
    }

    @Test
    public void logoutRemovesFloatingViewAndReportsSeven() throws Exception {
        loggedIn();
        Field field = OppoSdkEnginePlugin.class.getDeclaredField("logoutCallback");
        field.setAccessible(true);
        ((LogoutCallback) field.get(plugin)).logoutResult("");
        assertEquals(0, ChannelListenerContainer.getInstance().lastCode);
        assertEquals(1, content().getChildCount());

        plugin.logout();
        // Only plugin.logout reports 7, removes the floating view and ends the login.
        assertEquals(7, ChannelListenerContainer.getInstance().lastCode);
        assertEquals(0, content().getChildCount());
        assertFalse(MCApiFactory.getMCApi().isLogin());
    }

    @Test
    public void exitDialogConfirmCancelAndNoActivity() {
        plugin.initActivity(activity);
        // Even with a null argument, onExit shows the confirm dialog on the activity from
        // initActivity; once that activity has finished, the call logs a failure instead.
        plugin.onExit(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        final List<Integer> codes = new ArrayList<>();
        MCApiFactory.getMCApi().exitDialog(activity, result -> codes.add(result.mResultCode));
        tap(AlertDialog.BUTTON_POSITIVE);
        MCApiFactory.getMCApi().exitDialog(null, result -> codes.add(result.mResultCode));
        // Confirming the API's exit dialog gives -2, and calling it without an activity gives -1.
        assertEquals(List.of(-2, -1), codes);

        activity.finish();
        plugin.onExit(null);
        assertTrue(logged("调用退出弹窗失败"));
    }
}
