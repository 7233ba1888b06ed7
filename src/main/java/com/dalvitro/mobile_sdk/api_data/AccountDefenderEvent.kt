package com.dalvitro.mobile_sdk.api_data

/**
 * An account defender report: the user id (activityName), the previous user id (viaHybridApp),
 * the user events (objectData) and the additional data (messageData).
 */
class AccountDefenderEvent(
    val activityName: String?,
    val viaHybridApp: String?,
    val objectData: List<String>?,
    val messageData: Map<String, String>?
)
