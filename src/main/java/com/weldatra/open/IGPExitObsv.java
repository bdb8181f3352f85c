/*
 * Gets the exit result when the player confirms, or at once when no dialog can be shown.
 */
package com.weldatra.open;

/** 退出弹窗结果回调 */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
