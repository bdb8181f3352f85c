/*
 * Runs the SDK end to end from the channel plugin's side under Robolectric, printing each outcome.
 * It loads the plugin configuration, initialises the application and activity, and accepts
 * privacy. It then logs in, uploads a role, pays, logs out and opens the exit dialog. Each
 * asynchronous step waits for its result before the next one starts.
 */
package com.weldatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.talvalio.dingdingmao.OppoSdkEnginePlugin;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: the channel host's part and the user's taps, nothing more. Robolectric makes
 * MCApplication from the manifest and a plain Activity for the game; the game server stand-in
 * answers. Run: mvn test -Dtest=ChannelHostExample
 */
public class ChannelHostExample extends SdkTestBase {

    /**
     * The ">>> " prefix sets these lines apart from the log output streamed to the same console.
     */
    private static void print(String line) {
        System.out.println(">>> " + line);
    }

    /** The plugin's last callback line. */
    private static String pluginLog() {
        // Throws IndexOutOfBoundsException when nothing has been logged under this tag yet, so
        // callers wait for a logged line first.
        java.util.List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("OppoSdkEnginePlugin");
        return lines.get(lines.size() - 1).msg;
    }

    @Test
    public void hostCallsThePlugin() throws Exception {
        // Sends every Robolectric log line to standard output, so SDK and plugin logs appear next
        // to the printed steps.
        ShadowLog.stream = System.out;
        OppoSdkEnginePlugin plugin = new OppoSdkEnginePlugin();
        // Loads the plugin's configuration file into app before either init call.
        Configurationer.load(app, OppoSdkEnginePlugin.FILE_CONF_NAME);
        plugin.initApplication(app);
        plugin.initActivity(activity);
        print("privacy dialog shown, tapping 同意");
        // Agrees to privacy; the next line prints true once the stored flag reads false.
        tap(AlertDialog.BUTTON_POSITIVE);
        print("consent stored: " + !SharedPreferencesUtils.getIsFirstPrivacy(app));

        plugin.login(activity);
        // Moves the main looper three seconds ahead in virtual time, so delayed main-thread tasks
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Polls until the manager records a non-zero login code, because login finishes
        // asynchronously.
        await(() -> ChannelSdkManager.getInstance().lastCode != 0);
        print("login: " + ChannelSdkManager.getInstance().lastCode + " " + ChannelSdkManager.getInstance().lastMsg
                + ", login data " + plugin.getLoginData());

        plugin.uploadRole(role("create"));
        // Waits for a logged 上传角色 line, then prints the plugin's last callback line.
        await(() -> logged("上传角色"));
        print("role upload: " + pluginLog());

        plugin.pay(order("600"));
        // Same wait-then-print pattern for the 支付回调 line.
        await(() -> logged("支付回调"));
        print("pay: " + pluginLog());

        plugin.logout();
        // Read straight away with no wait, so the logout result has to be recorded synchronously.
        print("logout: " + ChannelListenerContainer.getInstance().lastCode + " "
                + ChannelListenerContainer.getInstance().lastMsg);

        plugin.onExit(null);
        print("exit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + ", tapping 取消");
        // Taps 取消 as the last step, so the test ends without confirming an exit.
        tap(AlertDialog.BUTTON_NEGATIVE);
    }
}
