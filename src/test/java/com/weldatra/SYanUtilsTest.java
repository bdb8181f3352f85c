/*
 * Checks SYanUtils against OneKeyLoginManager: setStyle must hand over a page config with four
 * legal links and an "other way" view, and openDialog must exchange the login token at GameServer
 * for an account. The exchange runs on a worker thread, so results are awaited and the main looper
 * is idled before they are read.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.utils.SYanUtils;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The one-key login page and the exchange of its token for an account. */
public class SYanUtilsTest extends SdkTestBase {
    /**
     * Accounts delivered to openDialog's success callback, in order.
     */
    private final List<UserLogin> logins = new ArrayList<>();
    /**
     * Codes that openDialog passes to its second callback for page results other than a login
     * token.
     */
    private final List<Integer> forwarded = new ArrayList<>();

    private void openDialog() {
        SYanUtils.openDialog(activity, logins::add, (code, result) -> forwarded.add(code));
    }

    @Test
    public void setStyleShowsTheFourLinksAndTheOtherWay() {
        agree();
        final List<View> clicked = new ArrayList<>();
        ShanYanCustomInterface otherWay = (context, view) -> clicked.add(view);
        SYanUtils.setStyle(activity, otherWay);

        // OneKeyLoginManager keeps the portrait config from setAuthThemeConfig, so the built style
        // can be read back.
        ShanYanUIConfig config = OneKeyLoginManager.getInstance().uiConfig;
        MCHConstant urls = MCHConstant.getInstance();
        String[][] links = {{"用户协议", urls.getUserAgreementUrl()}, {"隐私协议", urls.getPrivacyLink()},
                {"儿童隐私保护协议", urls.getChildPrivacyUrl()}, {"第三方信息共享清单", urls.getThirdListUrl()}};
        assertEquals(links.length, config.morePrivacy.size());
        for (int i = 0; i < links.length; i++) {
            ConfigPrivacyBean bean = config.morePrivacy.get(i);
            assertEquals(links[i][0], bean.name);
            assertEquals(links[i][1], bean.url);
        }
        assertEquals("其他方式登录", ((TextView) config.customView).getText().toString());
        assertEquals(otherWay, config.customInterface);
        // The fifth privacy text is the phrase asking to let the game read the phone number.
        assertEquals("并授权游戏获取本机号码", config.privacyText[4]);
    }

    @Test
    public void tokenIsExchangedForTheAccount() throws Exception {
        agree();
        openDialog();
        await(() -> logins.size() == 1);
        UserLogin login = logins.get(0);
        // The token is the app id joined to the device id, which SdkTestBase makes new for each
        // test, so the first exchange creates a user.
        String account = login.getAccountUserId();
        assertEquals(2, login.getAgeStatus());
        assertEquals("2000-01-01", login.getBirthday());
        assertEquals("promote_0", login.getExtra_param());
        assertFalse(login.getToken().isEmpty());
        // a new user registers: the register events are sent once
        assertEquals(1, ShadowLog.getLogsForTag("GameReportHelper").size());
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").stream().anyMatch(l -> l.msg.equals("onRegister")));

        openDialog();
        await(() -> logins.size() == 2);
        // Same device, same token: the second exchange returns the same account and sends no
        // further register event.
        assertEquals(account, logins.get(1).getAccountUserId());
        assertEquals(1, ShadowLog.getLogsForTag("GameReportHelper").size());
    }

    @Test
    public void noSimToastsAndOpensTransparencyPage() {
        agree();
        // Set to true first, so the test shows that the missing SIM turns it false.
        Constant.syInitSuccess = true;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        openDialog();
        assertEquals("没有sim卡", ShadowToast.getTextOfLatestToast());
        assertEquals(MCHTransparencyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Constant.syInitSuccess);
    }

    @Test
    public void closedPageIsForwardedAndReplyWithoutDataOrPlainGivesNoLogin() throws Exception {
        agree();
        openDialog();
        await(() -> logins.size() == 1);
        // OneKeyLoginManager kept the login listener, so the test can answer as the page would;
        // 1011 is forwarded, not exchanged.
        OneKeyLoginManager.getInstance().oneKeyLoginListener.getOneKeyLoginStatus(1011, "closed");
        assertEquals(List.of(1011), forwarded);

        // the user's token is missing: the server answers status 0 without data
        OneKeyLoginManager.getInstance().oneKeyLoginListener.getOneKeyLoginStatus(1000, "{}");
        // Each exchange logs one "thread name" line under prince, so a count of 2 means this
        // second exchange has run.
        await(() -> ShadowLog.getLogsForTag("prince").stream().filter(l -> l.msg.startsWith("thread name")).count() == 2);
        idle();
        // A reply without a token field is still sent on, with an empty token, yet gives no
        // account.
        assertEquals("", GameServer.lastRequest.get("/sdk/user/secret_free_login").getString("token"));
        assertEquals(1, logins.size());

        // a plain error page, not Base64 text: no crash and no login
        GameServer.plainReply = "502 Bad Gateway";
        // The server's plain-text reply replaces its usual one; the third exchange must end
        // without a new account.
        OneKeyLoginManager.getInstance().oneKeyLoginListener.getOneKeyLoginStatus(1000, "{}");
        await(() -> ShadowLog.getLogsForTag("prince").stream().filter(l -> l.msg.startsWith("thread name")).count() == 3);
        idle();
        assertEquals(1, logins.size());
    }
}
