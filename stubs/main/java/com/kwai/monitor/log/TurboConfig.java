/*
 * The builder fills one config's id, name and channel, ignoring create's context and
 * setEnableDebug's flag.
 */
package com.kwai.monitor.log;

import android.content.Context;

/** Stand-in for the attribution monitor's settings (an ad service), built by TurboConfigBuilder. */
public class TurboConfig {
    String appId, appName, channel;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
