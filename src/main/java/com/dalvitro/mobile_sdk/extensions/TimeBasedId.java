package com.dalvitro.mobile_sdk.extensions;

/**
 * The last time that a time-based device fingerprint id was made from; ids never reuse it.
 */
public abstract class TimeBasedId {
    public static long lastTime;
}
