package com.talvalio.sdk.callback;

/** Stand-in for the channel host's exit listener; nothing calls its members. */
public interface ExitListener {
}
