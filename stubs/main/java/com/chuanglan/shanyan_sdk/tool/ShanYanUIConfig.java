/*
 * The Builder's setters that just return this ignore their arguments, where the service's own
 * builder applies them to its login page; build returns the one config the Builder filled.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.List;

/**
 * Stand-in for the one-key login service's page style. It draws no page: it keeps the links, the
 * texts and the custom view that the page would show; the layout values are taken and dropped.
 */
public class ShanYanUIConfig {
    public List<ConfigPrivacyBean> morePrivacy;
    public String[] privacyText;
    public View customView;
    public ShanYanCustomInterface customInterface;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setDialogTheme(boolean dialog, int width, int height, int x, int y, boolean bottom) {
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNumFieldOffsetY(int y) {
            return this;
        }

        public Builder setSloganOffsetY(int y) {
            return this;
        }

        public Builder setLogBtnOffsetY(int y) {
            return this;
        }

        public Builder setLogoOffsetY(int y) {
            return this;
        }

        public Builder setRelativeCustomView(View view, boolean finish, int left, int top, int right, int bottom,
                                             ShanYanCustomInterface customInterface) {
            config.customView = view;
            config.customInterface = customInterface;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyText(String... texts) {
            config.privacyText = texts;
            return this;
        }

        public Builder setMorePrivacy(List<ConfigPrivacyBean> list) {
            config.morePrivacy = list;
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
