/*
 * Empty marker interface; ShakeDetector only checks whether one is set.
 */
package com.dalvitro.mobile_sdk.extensions;

public interface ShakeListener {
}
