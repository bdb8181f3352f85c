/*
 * Each getter passes a null Context, so it returns "" unless an earlier call with a Context, such
 * as MCApi.initApplication, loaded the settings.
 */
package com.weldatra.paysdk.utils;

/**
 * 推广信息，取自 AssetsUtils 已加载的设置
 */
public class MCPromoteUtils {
    public String getPromoteId() {
        return AssetsUtils.getInstance().get(null, "promote_id");
    }

    public String getLaunch_id() {
        return AssetsUtils.getInstance().get(null, "launch_id");
    }

    public String getPosition() {
        return AssetsUtils.getInstance().get(null, "position");
    }
}
