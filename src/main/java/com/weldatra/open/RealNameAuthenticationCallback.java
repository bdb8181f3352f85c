/*
 * Called on each successful login, before the login observer; the data sits in
 * AuthenticationResult's static fields.
 */
package com.weldatra.open;

/** 实名认证回调 */
public interface RealNameAuthenticationCallback {
    void authenticationResult(AuthenticationResult result);
}
