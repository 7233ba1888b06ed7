/*
 * Request attribute names; value() returns the constant's own name unchanged.
 */
package com.dalvitro.mobile_sdk.configurations

enum class RequestAttribute {
    REQUEST_START_TIME,
    REQUEST_RETRY_DELAY,
    REQUEST_RETRY_INTERVAL;

    fun value(): String = name
}
