/*
 * Lists the events a tracking helper receives: activation, registration, role creation, payment
 * amount, page resume and pause, permission results, privacy status and OAID support.
 * MCLogHelperFactory hands out the implementation and runs init only when given a Context.
 */
package com.weldatra.open.interfaces;

import android.app.Activity;
import android.content.Context;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 第三方采集（归因）事件
 */
public interface LogHelper {
    void init(Context context);

    void activateLog();

    void registerLog(String registerType, boolean success);

    void createCharacter();

    void payLog(double money);

    void gamePageResume(Activity activity);

    void gamePagePause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setPrivacyStatus(boolean privacyStatus);

    void setOAID(boolean isSupportOAID, IdSupplier idSupplier);
}
