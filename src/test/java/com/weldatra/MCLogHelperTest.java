/*
 * Checks that attribution events reach the TurboAgent and BaiduAction services only after
 * MCLogHelperFactory has made the helper with consent stored. Both services log each call, so the
 * test compares the ordered log lines, tag first, against the exact calls expected.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.weldatra.open.MCLogHelper;
import com.weldatra.open.MCLogHelperFactory;
import com.weldatra.open.interfaces.LogHelper;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Attribution events reach the monitor and Baidu only after init with consent. */
public class MCLogHelperTest extends SdkTestBase {

    private static List<String> sent() {
        List<String> lines = new ArrayList<>();
        // Log order is kept across both tags, so the sequence of calls is checked, not just their
        // presence.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("TurboAgent") || item.tag.equals("BaiduAction")) {
                lines.add(item.tag + " " + item.msg);
            }
        }
        return lines;
    }

    /**
     * The test chooses the support flag; the OAID itself is fixed.
     */
    private static IdSupplier oaid(final boolean supported) {
        return new IdSupplier() {
            public boolean isSupported() {
                return supported;
            }

            public String getOAID() {
                return "oaid-1";
            }
        };
    }

    private void sendAll(LogHelper helper) {
        helper.activateLog();
        helper.registerLog("", true);
        // Login goes through the singleton rather than the helper passed in.
        MCLogHelper.getInstance().loginLog("", true);
        helper.payLog(6.5);
        helper.gamePageResume(activity);
        helper.gamePagePause(activity);
        helper.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        helper.setPrivacyStatus(false);
        helper.setOAID(true, oaid(true));
    }

    @Test
    public void nothingIsSentBeforeInitOrWithoutConsent() {
        sendAll(MCLogHelper.getInstance());
        // Both the bare singleton and a helper made without stored consent must stay silent.
        sendAll(MCLogHelperFactory.createHelper(app));
        assertEquals(new ArrayList<String>(), sent());
    }

    @Test
    public void withConsentEachEventReachesItsService() {
        SharedPreferencesUtils.setIsFirstPrivacy(app, false);
        LogHelper helper = MCLogHelperFactory.createHelper(app);
        List<String> init = sent();
        assertTrue(init.toString(), init.contains("TurboAgent init 10010 game 0"));
        assertTrue(init.contains("TurboAgent onAppActive"));
        assertTrue(init.contains("BaiduAction init 20010"));
        // Init ends by setting privacy status 1; the later setPrivacyStatus(false) sends -1.
        assertEquals("BaiduAction setPrivacyStatus 1", init.get(init.size() - 1));

        ShadowLog.clear();
        helper.registerLog("", false);
        helper.setOAID(true, oaid(false));
        // A failed registration and an OAID supplier that is not supported send nothing.
        assertEquals(new ArrayList<String>(), sent());
        sendAll(helper);
        // activateLog reaches TurboAgent only and login reaches Baidu only. The pay amount 6.5
        // goes to Baidu as purchase_money 6500, a factor of 1000. Page events carry the activity's
        // class name, here a plain Activity.
        assertEquals(List.of(
                "TurboAgent onAppActive",
                "TurboAgent onRegister",
                "BaiduAction logAction REGISTER",
                "BaiduAction logAction LOGIN",
                "TurboAgent onPay 6.5",
                "BaiduAction logAction PURCHASE {\"purchase_money\":6500}",
                "TurboAgent onPageResume android.app.Activity",
                "TurboAgent onPagePause android.app.Activity",
                "BaiduAction onRequestPermissionsResult 7 [p]",
                "BaiduAction setPrivacyStatus -1",
                "BaiduAction setOaid oaid-1"), sent());
    }
}
