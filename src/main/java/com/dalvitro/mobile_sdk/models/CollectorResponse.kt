/*
 * Parses the collector's JSON reply into typed fields. Missing optional keys become null, and init
 * fills tokens from the optional tokens array.
 */
package com.dalvitro.mobile_sdk.models

import org.json.JSONObject

/**
 * The collector's answer. Throws when the body is not of that form.
 */
class CollectorResponse(json: JSONObject) {
    val sid: String? = json.optString("sid").ifEmpty { null }
    val vid: String? = json.optString("vid").ifEmpty { null }
    val invalidAppId: Boolean = json.optBoolean("invalidAppId")
    /**
     * has and then getInt means a missing vidTtl gives null rather than 0, while a present
     * non-numeric value throws.
     */
    val vidTtl: Int? = if (json.has("vidTtl")) json.getInt("vidTtl") else null
    val vidParentDomain: Boolean? = if (json.has("vidParentDomain")) json.getBoolean("vidParentDomain") else null
    val webRootDomains: Set<String>? = json.optJSONArray("webRootDomains")?.let { array ->
        (0 until array.length()).map { array.getString(it) }.toSet()
    }
    val tokens = ArrayList<TokenEntry>()
    val challenge: ApiErrorData? = json.optJSONObject("challenge")?.let {
        ApiErrorData(it.getInt("code"), it.optString("message"))
    }

    init {
        val array = json.optJSONArray("tokens")
        // With no tokens array the loop runs zero times, so the !! below only meets a present
        // array; an entry lacking token throws.
        for (i in 0 until (array?.length() ?: 0)) {
            val entry = array!!.getJSONObject(i)
            tokens.add(TokenEntry(entry.optString("version"), entry.getString("token")))
        }
    }
}
