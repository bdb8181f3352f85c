/*
 * uploadRole delivers "1" or "-1" here on the main thread; a failed connection delivers nothing.
 */
package com.weldatra.open;

/** 上传角色回调，"1" 为成功 */
public interface UploadRoleCallBack {
    void onUploadComplete(String result);
}
