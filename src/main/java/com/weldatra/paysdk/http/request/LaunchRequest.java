/*
 * Sends a launch report: it reads the body text from an xUtils RequestParams entity and posts it
 * through MyRequestUtil.
 */
package com.weldatra.paysdk.http.request;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.http.MyRequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import java.io.IOException;

import org.apache.http.util.EntityUtils;

/**
 * 启动上报请求
 */
public class LaunchRequest {
    private static final String TAG = "LaunchRequest";

    public void post(String url, RequestParams params, Context context) {
        try {
            // Reading the entity can throw IOException, which is caught below, and then no request
            // is sent.
            String body = EntityUtils.toString(params.getBodyEntity());
            MyRequestUtil.getInstance().post(url, body, new MyRequestUtil.MyCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply is only logged at warning level; it isn't parsed and no one is
                    // notified.
                    MCLog.w(TAG, "fun#post result:" + result);
                }
            });
        } catch (IOException e) {
            MCLog.e(TAG, "fun#post " + e);
        }
    }
}
