/*
 * Nullable user ids and event strings, handed to addAccountDefenderEvent by SessionActions.
 */
package com.dalvitro.mobile_sdk.models

class ApiEventData(
    val userId: String?,
    val oldUserId: String?,
    val userEvents: List<String>?
)
