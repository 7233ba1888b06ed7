/*
 * Outcome of a challenge, passed to handleResponse's callback.
 */
package com.dalvitro.mobile_sdk.main

enum class HSBotDefenderChallengeResult {
    SOLVED,
    CANCELLED
}
