/*
 * Kinds of block error that errorBody writes and errorType reads.
 */
package com.dalvitro.mobile_sdk.main

enum class HSBotDefenderErrorType {
    UNKNOWN,
    REQUEST_WAS_BLOCKED,
    CHALLENGE_WAS_SOLVED,
    CHALLENGE_WAS_CANCELLED
}
