package com.dalvitro.mobile_sdk.block

import org.json.JSONObject

/**
 * A blocked request's body: the app id, the challenge's reference id (uuid) and the address of
 * the challenge page (blockScript).
 */
class BlockResponse(json: JSONObject) {
    val appId: String? = json.optString("appId").ifEmpty { null }
    val uuid: String? = json.optString("uuid").ifEmpty { null }
    private val blockScript: String? = json.optString("blockScript").ifEmpty { null }

    fun blockUrl(): String? = blockScript

    /**
     * The challenge page's address when the body names a challenge, else null.
     */
    fun validate(): String? = if (uuid != null) blockUrl() else null
}
