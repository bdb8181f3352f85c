/*
 * Clickable text spans for agreement and privacy links. The base class draws link text in a fixed
 * blue without an underline. Each nested subclass opens its own MCHConstant URL through
 * WebViewUtil when tapped, using the Context given at construction.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weldatra.paysdk.config.MCHConstant;

/*
 * 处理隐私的点击事件
 */
public abstract class ProtocolSpansClass extends ClickableSpan {

    /**
     * Package-private so the nested subclasses can pass it to WebViewUtil in onClick.
     */
    Context context;

    public ProtocolSpansClass(Context context){
        this.context = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call applies ClickableSpan's default link styling first, then the color and
        // underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#21b1eb"));
        ds.setUnderlineText(false);
    }

    public static class UserAgreementSpan extends ProtocolSpansClass{
        public UserAgreementSpan(Context context) {
            super(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Only this span clears the widget background to transparent before opening its page.
            widget.setBackgroundColor(Color.TRANSPARENT);
            // The URL is read from MCHConstant at click time, not when the span is built.
            WebViewUtil.read(context,MCHConstant.getInstance().getUserAgreementUrl());
        }
    }

    public static class PrivacySpan extends ProtocolSpansClass{
        public PrivacySpan(Context context) {
            super(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            WebViewUtil.read(context,MCHConstant.getInstance().getPrivacyLink());
        }
    }

    public static class ChildPrivacySpan extends ProtocolSpansClass{
        public ChildPrivacySpan(Context context) {
            super(context);
        }
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUtil.read(context,MCHConstant.getInstance().getChildPrivacyUrl());
        }
    }

    public static class ThirdInfoSpan extends ProtocolSpansClass{
        public ThirdInfoSpan(Context context) {
            super(context);
        }
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUtil.read(context,MCHConstant.getInstance().getThirdListUrl());
        }
    }
}
