/*
 * Lists the SDK's error cases, each paired with the text that message() returns.
 */
package com.dalvitro.mobile_sdk

enum class DalviTroErrorType(private val text: String) {
    START_WAS_NOT_CALLED("DalviTro.start was not called for this app id"),
    INVALID_APP_ID("The app id is not valid"),
    INTERNAL_ERROR("Internal error");

    fun message(): String = text
}
