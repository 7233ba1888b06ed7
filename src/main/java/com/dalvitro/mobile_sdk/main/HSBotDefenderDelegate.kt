package com.dalvitro.mobile_sdk.main

/**
 * Told on the main thread of blocks, challenges and new headers.
 */
interface HSBotDefenderDelegate {
    fun botDefenderRequestBlocked(url: String, appId: String)
    fun botDefenderChallengeSolved(appId: String)
    fun botDefenderChallengeCancelled(appId: String)
    fun botDefenderChallengeRendered(appId: String)
    fun botDefenderChallengeRenderFailed(appId: String)
    fun botDefenderDidUpdateHeaders(headers: HashMap<String, String>, appId: String)
}
