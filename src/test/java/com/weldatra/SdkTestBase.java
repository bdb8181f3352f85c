package com.weldatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.MCLogHelper;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.utils.AssetsUtils;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Robolectric makes MCApplication from the manifest; the SDK's singletons start afresh each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected Activity activity;

    @Before
    public void freshSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(MCApiFactory.class, "mcApi");
        setStatic(MCLogHelper.class, "apiHelper");
        Constant.syInitSuccess = false;
        ChannelSdkManager.getInstance().lastCode = 0;
        ChannelListenerContainer.getInstance().lastCode = 0;
        GameServer.start(AssetsUtils.getInstance().getGameUrl(app));
        GameServer.setPaid(false);
        GameServer.plainReply = null;
        GameServer.lastRequest.clear();
        // a new device each test, so its one-key token makes a new user
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Taps a button of the dialog on screen. */
    protected static void tap(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** The privacy dialog of MCApi.init, answered "同意". */
    protected void agree() {
        MCApiFactory.getMCApi().init(activity, true);
        tap(AlertDialog.BUTTON_POSITIVE);
    }

    /** A role as the game hands it to the plugin's uploadRole. */
    protected static Map<String, Object> role(String type) {
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "hero");
        role.put("level", "9");
        role.put("server_id", "s1");
        role.put("server_name", "one");
        role.put("type", type);
        return role;
    }

    /** An order as the game hands it to the plugin's pay. */
    protected static JSONObject order(String amount) throws Exception {
        return new JSONObject().put("role_name", "hero").put("role_id", "r1").put("product_name", "gems")
                .put("amount", amount).put("extend", "x1").put("server_name", "one").put("server_id", "s1")
                .put("order", "o1");
    }

    protected static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as the SDK's worker threads answer. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
