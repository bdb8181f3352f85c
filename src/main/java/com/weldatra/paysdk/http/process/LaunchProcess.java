/*
 * Reports an SDK launch to the server. post() fills a map with the user id given at construction,
 * the game id from SdkDomain, three promotion values from MCPromoteUtils and the device id.
 * RequestParamUtil turns the map into a body string, which is wrapped in a StringEntity and sent
 * by LaunchRequest to MCHConstant's invitation URL. Nothing is kept between calls, so each post()
 * builds a fresh request.
 */
package com.weldatra.paysdk.http.process;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.bean.SdkDomain;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.RequestParamUtil;
import com.weldatra.paysdk.http.request.LaunchRequest;
import com.weldatra.paysdk.utils.AppUtils;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.MCPromoteUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Describe: 用于处理SDK启动时的一些参数
 */
public class LaunchProcess {
    private static final String TAG = "LaunchProcess";
    private final Context context;
    private final String id;

    public LaunchProcess(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    /**
     * Always sends the device id as unique_code; the branch of post(boolean) that leaves it out is never
     * taken from here.
     */
    public void post(){
        post(true);
    }

    /**
     * useMac controls only whether unique_code is added; every other field is always sent.
     */
    private void post(boolean useMac){
        Map<String, String> postSign = new HashMap<>();

        postSign.put("user_id", id);
        postSign.put("game_id", SdkDomain.getInstance().getGameId());

        // Each of these three lines makes its own MCPromoteUtils instance to read one value.
        postSign.put("promote_id",new MCPromoteUtils().getPromoteId()); //广告id
        postSign.put("launch_id",new MCPromoteUtils().getLaunch_id()); //启动id
        postSign.put("position",new MCPromoteUtils().getPosition()); //游戏位置

        if (useMac)
            postSign.put("unique_code", AppUtils.getDeviceId(context));

        String param = RequestParamUtil.getRequestParamString(postSign);
        // An empty body string ends the call after logging, so no request is sent.
        if (TextUtils.isEmpty(param)) {
            MCLog.e(TAG, "fun#post param is null");
            return;
        }

        RequestParams requestParams = new RequestParams();
        // The whole map is logged at warning level, device id included.
        MCLog.w(TAG, "fun#post postSign:" + postSign.toString());
        try {
            // The StringEntity(String) constructor can throw UnsupportedEncodingException. The
            // catch sets requestParams to null so the check below logs the error instead of
            // posting.
            requestParams.setBodyEntity(new StringEntity(param));
        } catch (UnsupportedEncodingException e) {
            requestParams = null;
            MCLog.e(TAG, "fun#post UnsupportedEncodingException:" + e);
        }
        if (null != requestParams) {
            new LaunchRequest().post(MCHConstant.getInstance().getInvitation(), requestParams, context);
        } else {
            MCLog.e(TAG, "fun#post RequestParams is null");
        }
    }
}
