/*
 * Log field names; value() gives the lowercase name, for example user_info.
 */
package com.dalvitro.mobile_sdk.logger

enum class LogKey {
    USER_INFO,
    ERROR;

    fun value(): String = name.lowercase()
}
