/*
 * Returns MCLogHelper.getInstance() as a LogHelper and runs its init only when a context is given;
 * a null context returns it as it is.
 */
package com.weldatra.open;

import android.content.Context;

import com.weldatra.open.interfaces.LogHelper;

public class MCLogHelperFactory {
    /** context 不为空时先初始化第三方采集 */
    public static LogHelper createHelper(Context context) {
        MCLogHelper helper = MCLogHelper.getInstance();
        if (context != null) {
            helper.init(context);
        }
        return helper;
    }
}
