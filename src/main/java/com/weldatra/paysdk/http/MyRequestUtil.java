/*
 * Posts a string body to a URL on a new background thread for each request and hands the response
 * text to a callback on that same thread. postRequest first turns a parameter map into Base64 JSON
 * through RequestParamUtil, while post takes a ready-made body. Callers that touch the UI must
 * switch threads themselves, as MCApi does with its handler.
 */
package com.weldatra.paysdk.http;

import android.content.Context;

import com.weldatra.paysdk.utils.MCLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 向游戏服务器发送 POST 请求
 */
public class MyRequestUtil {
    private static final String TAG = "MyRequestUtil";
    private static final MyRequestUtil instance = new MyRequestUtil();

    /**
     * Called only when a response body was read, and never on failure.
     */
    public interface MyCallback {
        void onSuccess(String result);
    }

    public static MyRequestUtil getInstance() {
        return instance;
    }

    public void postRequest(Context context, String url, Map<String, String> params, MyCallback callback) {
        post(url, RequestParamUtil.getRequestParamString(params), callback);
    }

    /** 在工作线程上发送 body，回复内容在该线程上交给 callback；失败只记日志 */
    public void post(final String url, final String body, final MyCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A status of 400 or above makes getInputStream throw, so such replies end in
                    // the catch with no callback.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    String result;
                    try (InputStream in = conn.getInputStream()) {
                        result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    // Runs on the worker thread, not the caller's.
                    callback.onSuccess(result);
                } catch (IOException e) {
                    MCLog.e(TAG, "fun#post " + url + " failed:" + e);
                }
            }
        }, TAG).start();
    }
}
