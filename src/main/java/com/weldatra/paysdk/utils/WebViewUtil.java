/*
 * Loads url into a new WebView and shows it as the whole content of a plain Dialog; call it on the
 * main thread, since it creates views.
 */
package com.weldatra.paysdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class WebViewUtil {
    /** 在弹窗的 WebView 中打开 url */
    public static void read(Context context, String url) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(webView);
        dialog.show();
    }
}
