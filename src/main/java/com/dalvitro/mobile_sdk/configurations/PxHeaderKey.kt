package com.dalvitro.mobile_sdk.configurations

/**
 * Header names; without an explicit name, "x-" and the lowercased constant with dashes.
 */
enum class PxHeaderKey(private val header: String? = null) {
    PX_OS,
    PX_OS_VERSION,
    PX_MOBILE_SDK_VERSION,
    PX_UUID,
    PX_VID,
    PX_DEVICE_FP,
    PX_DEVICE_MODEL,
    PX_ERROR,
    PX_AUTHORIZATION,
    USER_AGENT("User-Agent"),
    CONTENT_TYPE("Content-Type");

    fun value(): String = header ?: "x-" + name.lowercase().replace('_', '-')
}
