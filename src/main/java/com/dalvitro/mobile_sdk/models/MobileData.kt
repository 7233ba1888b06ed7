/*
 * Holds device and visitor data and packs it into one Base64 JSON string for a cookie.
 */
package com.dalvitro.mobile_sdk.models

import org.json.JSONObject
import java.util.Base64

class MobileData(
    val osVersion: String?,
    val deviceFingerprint: String?,
    val doctorAppEnabled: Boolean,
    val vid: String?,
    val vidTtl: Long?,
    val vidParentDomain: Boolean?
) {
    /**
     * Base64 of the fields as JSON, fit for a cookie value.
     */
    fun toCookieValue(): String {
        // putOpt leaves null fields out of the JSON entirely, so an absent vid or vidTtl adds no
        // key; doctorAppEnabled is always written.
        val json = JSONObject()
            .putOpt("osVersion", osVersion)
            .putOpt("deviceFingerprint", deviceFingerprint)
            .put("doctorAppEnabled", doctorAppEnabled)
            .putOpt("vid", vid)
            .putOpt("vidTtl", vidTtl)
            .putOpt("vidParentDomain", vidParentDomain)
        return Base64.getEncoder().encodeToString(json.toString().toByteArray())
    }
}
