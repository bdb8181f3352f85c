/*
 * This page exists only to report a failed login: it tells the factory's shared MCApi and then
 * closes.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.weldatra.open.MCApiFactory;

/**
 * 一键登录不可用时打开的透明页：告诉等待中的登录回调失败后关闭
 */
public class MCHTransparencyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an observer registered on MCApiFactory's instance hears of this.
        MCApiFactory.getMCApi().loginFail();
        finish();
    }
}
