/*
 * Checks start-up: with consent already stored, onCreate starts both tracking services and the
 * one-key login at once, while on a first start nothing starts until the privacy dialog is
 * answered. Services are detected by their log tags and the one-key login by
 * Constant.syInitSuccess, which SdkTestBase sets to false before each test, so a true value here
 * was set during the test.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.open.MCApplication;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.utils.ProtocolSpansClass;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Start, privacy consent, pinned font size, one-key login SDK start. */
public class MCApplicationTest extends SdkTestBase {

    private boolean sdksStarted() {
        // Both tags need at least one logged line; one service starting alone does not count.
        return !ShadowLog.getLogsForTag("TurboAgent").isEmpty() && !ShadowLog.getLogsForTag("BaiduAction").isEmpty();
    }

    @Test
    public void consentStoredStartsSdksAtOnce() {
        // False means consent was stored earlier, so onCreate skips the dialog.
        SharedPreferencesUtils.setIsFirstPrivacy(app, false);
        ((MCApplication) app).onCreate();
        assertTrue(sdksStarted());
        assertTrue(Constant.syInitSuccess);
    }

    @Test
    public void agreeInPrivacyDialogStoresConsentAndStartsSdks() {
        MCApiFactory.getMCApi().init(activity, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        // The dialog text must carry four ProtocolSpansClass links.
        assertEquals(4, message.getSpans(0, message.length(), ProtocolSpansClass.class).length);
        assertFalse(sdksStarted());

        tap(AlertDialog.BUTTON_POSITIVE);
        // Agreeing clears the flag, so a later start takes the stored-consent path.
        assertFalse(SharedPreferencesUtils.getIsFirstPrivacy(app));
        assertTrue(sdksStarted());
        assertTrue(Constant.syInitSuccess);
    }

    @Test
    public void refuseClosesActivityAndStartsNothing() {
        MCApiFactory.getMCApi().init(activity, true);
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Refusing keeps the flag true, so the dialog returns on the next start.
        assertTrue(SharedPreferencesUtils.getIsFirstPrivacy(app));
        assertFalse(sdksStarted());
    }

    @Test
    public void fontScaleIsPinnedToOne() {
        RuntimeEnvironment.setFontScale(1.5f);
        // The requested 1.5 is not applied; the app's resources keep 1.0.
        assertEquals(1.0f, app.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void noSimLeavesOneKeyLoginOff() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // OneKeyLoginManager's init succeeds whatever the SIM state, so the flag stays false only
        // through a SIM check that comes after it.
        agree();
        assertTrue(sdksStarted());
        assertFalse(Constant.syInitSuccess);
    }
}
