/*
 * Fixed header values, read with value(). The user-agent entry ends in a slash, so any text
 * appended to it follows the slash.
 */
package com.dalvitro.mobile_sdk.configurations

enum class PxHeaderValue(private val headerValue: String) {
    PX_ANDROID_VALUE("Android"),
    PX_AUTHORIZATION_NO_TOKEN("1"),
    PX_CONNECTION_ERROR_CODE("2"),
    PX_PINNING_ERROR_CODE("3"),
    PX_USER_AGENT("DalviTroMobileSDK/"),
    CONTENT_TYPE_APPLICATION_FORM("application/x-www-form-urlencoded");

    fun value(): String = headerValue
}
