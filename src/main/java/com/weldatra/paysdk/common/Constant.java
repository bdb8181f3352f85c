package com.weldatra.paysdk.common;

public class Constant {
    /** 闪验 SDK 初始化并取到本机号码信息后为 true */
    public static boolean syInitSuccess;
}
