/*
 * pay delivers "0" or "-1" here on the main thread; a failed connection delivers nothing.
 */
package com.weldatra.open;

/** 支付回调，"0" 为成功 */
public interface PayCallback {
    void callback(String result);
}
