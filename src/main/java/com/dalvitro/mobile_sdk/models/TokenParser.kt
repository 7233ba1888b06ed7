package com.dalvitro.mobile_sdk.models

import org.json.JSONObject
import java.util.Base64

class ParsedToken(val score: Int)

object TokenParser {
    /**
     * A token is Base64 of a JSON object that carries its score; null when it is not.
     */
    @JvmStatic
    fun parse(token: String?): ParsedToken? = try {
        val json = JSONObject(String(Base64.getDecoder().decode(token), Charsets.UTF_8))
        ParsedToken(json.getInt("score"))
    } catch (e: Exception) {
        null
    }
}
