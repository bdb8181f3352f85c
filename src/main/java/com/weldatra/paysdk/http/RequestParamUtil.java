/*
 * Encodes a parameter map as the Base64 of its UTF-8 JSON text. For example, {game_id=1001}
 * becomes the Base64 of {"game_id":"1001"}.
 */
package com.weldatra.paysdk.http;

import com.weldatra.paysdk.utils.MCLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

public class RequestParamUtil {
    private static final String TAG = "RequestParamUtil";

    /** 参数转成 JSON 对象再 Base64 编码；无法生成时返回 "" */
    public static String getRequestParamString(Map<String, String> params) {
        try {
            // Keys come out in the map's order, which a HashMap does not fix.
            String json = new JSONObject(params).toString();
            return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            MCLog.e(TAG, "fun#getRequestParamString " + e);
            // MyRequestUtil still posts the resulting empty body.
            return "";
        }
    }
}
