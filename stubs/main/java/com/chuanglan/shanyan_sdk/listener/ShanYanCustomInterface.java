package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** Stand-in for the one-key login service's click listener of a custom view on its page. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
