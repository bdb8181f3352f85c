/*
 * Gets the login outcome, from onLogin on success or from loginFail otherwise.
 */
package com.weldatra.open;

/** 登录结果回调 */
public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
