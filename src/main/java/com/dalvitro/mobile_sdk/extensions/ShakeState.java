package com.dalvitro.mobile_sdk.extensions;

/**
 * Static timestamp, separate from each ShakeDetector's own lastShakeTime field.
 */
public abstract class ShakeState {
    public static long lastShakeTime;
}
