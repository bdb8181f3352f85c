/*
 * Checks the four ProtocolSpansClass link spans: each is drawn in the same blue without underline,
 * and a click opens a dialog whose WebView loads that span's page from MCHConstant.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.utils.ProtocolSpansClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The privacy links are drawn alike and each opens its own page in a WebView. */
public class ProtocolSpansClassTest extends SdkTestBase {

    @Test
    public void eachLinkOpensItsUrl() {
        MCApiFactory.getMCApi().initApplication(app);
        MCHConstant urls = MCHConstant.getInstance();
        ProtocolSpansClass[] spans = {new ProtocolSpansClass.UserAgreementSpan(activity),
                new ProtocolSpansClass.PrivacySpan(activity), new ProtocolSpansClass.ChildPrivacySpan(activity),
                new ProtocolSpansClass.ThirdInfoSpan(activity)};
        // Pages are listed in the same order as the spans, so index i pairs each span with its
        // URL.
        String[] pages = {urls.getUserAgreementUrl(), urls.getPrivacyLink(), urls.getChildPrivacyUrl(), urls.getThirdListUrl()};
        for (int i = 0; i < spans.length; i++) {
            // A new paint for each span, so one span's settings cannot carry into the next check.
            TextPaint paint = new TextPaint();
            spans[i].updateDrawState(paint);
            assertEquals(Color.parseColor("#21b1eb"), paint.getColor());
            assertFalse(paint.isUnderlineText());

            View link = new View(activity);
            link.setBackgroundColor(Color.RED);
            spans[i].onClick(link);
            // The WebView is the first child of the latest dialog's content view.
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            assertEquals(pages[i], shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
            // Only the user agreement span sets the clicked view's background to transparent; the
            // others leave the red set above.
            assertEquals(i == 0 ? Color.TRANSPARENT : Color.RED, ((ColorDrawable) link.getBackground()).getColor());
        }
    }
}
