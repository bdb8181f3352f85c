package com.chuanglan.shanyan_sdk.tool;

/** Stand-in for the one-key login service's privacy link: its name and url. */
public class ConfigPrivacyBean {
    public final String name;
    public final String url;

    public ConfigPrivacyBean(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
