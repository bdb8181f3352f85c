package com.weldatra.open;

/** 退出弹窗结果：-2 确认退出，-1 无法弹窗 */
public class GPExitResult {
    public int mResultCode;
}
