package com.talvalio.sdk.callback;

/** Stand-in for the channel host's real-name callback; nothing calls its members. */
public interface RealNameCallBack {
}
