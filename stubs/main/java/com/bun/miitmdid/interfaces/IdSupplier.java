package com.bun.miitmdid.interfaces;

/** Stand-in for the device id SDK's supplier of the OAID (an ad identifier). */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
