/*
 * MCApi.loginout calls this right after it clears the saved login.
 */
package com.weldatra.open;

/** 注销回调，"1" 为成功 */
public interface LogoutCallback {
    void logoutResult(String resultCode);
}
