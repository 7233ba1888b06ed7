package com.dalvitro.mobile_sdk.models

/**
 * A token from the collector with the version it was issued under.
 */
class TokenEntry(
    @JvmField val version: String?,
    @JvmField val token: String
)
