/*
 * Interception modes; only INTERCEPT_AND_RETRY_REQUEST makes intercepted requests wait for a
 * challenge.
 */
package com.dalvitro.mobile_sdk.main.policy

enum class HSAutomaticInterceptorType {
    NONE,
    INTERCEPT,
    INTERCEPT_AND_RETRY_REQUEST
}
