/*
 * A shared holder of the server base URL; each getter appends a fixed path to it.
 */
package com.weldatra.paysdk.config;

/**
 * 游戏服务器地址及各接口、协议页面的地址
 */
public class MCHConstant {
    private static final MCHConstant instance = new MCHConstant();
    /**
     * This is null before setUrl, so every getter then returns text starting with "null"; an empty
     * setting gives relative paths such as "/sdk/protocol/user".
     */
    private String url;

    public static MCHConstant getInstance() {
        return instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 启动上报 */
    public String getInvitation() {
        return url + "/sdk/launch/report";
    }

    public String getUserAgreementUrl() {
        return url + "/sdk/protocol/user";
    }

    public String getPrivacyLink() {
        return url + "/sdk/protocol/privacy";
    }

    public String getChildPrivacyUrl() {
        return url + "/sdk/protocol/child";
    }

    public String getThirdListUrl() {
        return url + "/sdk/protocol/third";
    }
}
