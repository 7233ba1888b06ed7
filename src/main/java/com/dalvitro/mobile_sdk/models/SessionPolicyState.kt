/*
 * A session's sid, vid and tokens; neither id may be null.
 */
package com.dalvitro.mobile_sdk.models

class SessionPolicyState(
    val sid: String,
    val vid: String,
    val tokens: ArrayList<TokenEntry>
)
