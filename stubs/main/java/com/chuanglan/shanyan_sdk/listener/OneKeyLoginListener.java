package com.chuanglan.shanyan_sdk.listener;

/** Stand-in for the one-key login service's listener: the code and message of a step. */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
