/*
 * A process-wide singleton that passes a pre-init request along. One side registers an
 * OnPerInitListener, and the other calls setEnableInit with an OnPerInitResultListener, which is
 * handed to onInitIt so the result can be reported through onSuccess or onFail.
 */
package com.weldatra.paysdk.utils;

public class PerInitSDKHelper {
    private static PerInitSDKHelper instance;

    public static PerInitSDKHelper get(){
        if (instance == null) {
            synchronized (PerInitSDKHelper.class){
                if (instance == null) {
                    instance = new PerInitSDKHelper();
                }
            }
        }
        return instance;
    }

    public interface OnPerInitListener{
        void onInitIt(OnPerInitResultListener listener);
    }

    public interface OnPerInitResultListener{
        void onSuccess();
        void onFail();
    }

    /**
     * Only one listener is held; each setPerInitListener call replaces the last.
     */
    private OnPerInitListener mListener;

    public void setPerInitListener(OnPerInitListener listener) {
        mListener = listener;
    }

    /**
     * If no listener is registered, this does nothing and the result listener is never called
     * back.
     */
    public void setEnableInit(OnPerInitResultListener listener){
        if (mListener != null)
            mListener.onInitIt(listener);
    }
}
