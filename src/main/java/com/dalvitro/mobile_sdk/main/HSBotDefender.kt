/*
 * Lets the host app recognise and handle block responses, build error bodies, and attach headers
 * and custom parameters for a given app id, looking up that app's session through SessionGlobals.
 * canHandleResponse and handleResponse parse the response string the same way. handleResponse
 * hands the work to a coroutine on Dispatchers.Default and returns without waiting for it.
 * errorBody and errorType convert between three error types and their px_error messages. When the
 * app has no session, setCustomParameters throws, while headersForURLRequest falls back to default
 * headers.
 */
package com.dalvitro.mobile_sdk.main

import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.block.BlockResponse
import com.dalvitro.mobile_sdk.configurations.PxHeaderKey
import com.dalvitro.mobile_sdk.configurations.PxHeaderValue
import com.dalvitro.mobile_sdk.session.BlockSource
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.session.handleBlockMetadata
import com.dalvitro.mobile_sdk.session.updateCustomParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

object HSBotDefender {

    var delegate: HSBotDefenderDelegate? = null

    /**
     * True if the provided response can be handled by [handleResponse].
     */
    fun canHandleResponse(response: String): Boolean {
        val parsed = try {
            // takeIf keeps the parsed block only when validate() returns non-null; text that is
            // not JSON makes JSONObject throw, which the catch turns into null.
            BlockResponse(JSONObject(response)).takeIf { it.validate() != null }
        } catch (e: Exception) {
            null
        }
        // A valid block with no app id is rejected, the same case in which handleResponse returns
        // false.
        return parsed != null && parsed.appId != null
    }

    /**
     * Returns the challenge reference ID.
     */
    fun challengeReferenceId(): String? {
        return SessionGlobals.challengeReferenceId
    }

    /**
     * Builds a JSON body with a `px_error` message for the given error type; empty for
     * [HSBotDefenderErrorType.UNKNOWN].
     */
    fun errorBody(type: HSBotDefenderErrorType): String {
        // UNKNOWN returns an empty string, not JSON; passing that string to errorType makes
        // JSONObject throw, so it maps back to UNKNOWN.
        var error: String?
        when (type) {
            HSBotDefenderErrorType.REQUEST_WAS_BLOCKED ->
                error = "The request was blocked by HUMAN"
            HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED ->
                error = "The request was blocked by HUMAN; The user solved the challenge"
            HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED ->
                error = "The request was blocked by HUMAN; The challenge was cancelled"
            else -> return ""
        }

        // For example, REQUEST_WAS_BLOCKED gives {"px_error":"The request was blocked by HUMAN"}.
        return JSONObject().apply {
            putOpt("px_error", error)
        }.toString()
    }

    /**
     * Parses the response as block data and, when its app has a session, hands it to that
     * session together with the callback.
     * @return True if the response could be parsed and names an app id
     */
    fun handleResponse(
        response: String,
        callback: ((result: HSBotDefenderChallengeResult) -> Unit)?
    ): Boolean {
        val blockResponse = try {
            BlockResponse(JSONObject(response)).takeIf { it.validate() != null }
        } catch (e: Exception) {
            null
        }
        if (blockResponse != null) {
            val appId = blockResponse.appId
            if (appId != null) {
                val hostedSession = SessionGlobals.sessionFor(appId)
                // When no session exists for the app id, nothing is launched and the callback is
                // never called.
                if (hostedSession != null) {
                    CoroutineScope(Dispatchers.Default).launch {
                        handleBlockMetadata(hostedSession, blockResponse, BlockSource.MANUAL, callback)
                    }
                }
                // True is returned as soon as an app id is found, before the launched handling has
                // run and whether or not a session exists.
                return true
            }
        }
        return false
    }

    /**
     * Headers for outgoing URL requests of the given app. Falls back to default headers
     * without a token when the session has none to give.
     */
    fun headersForURLRequest(appId: String?): HashMap<String, String> {
        // Any exception from initialisation or header building is caught, and the code falls
        // through to the default headers.
        try {
            SessionGlobals.ensureInitialized(appId)
            val headers = SessionGlobals.sessionFor(appId)?.buildHeaders(forceBypassMonitor = true)
            if (headers != null) {
                return headers
            }
        } catch (e: Exception) {
        }

        val fallbackHeaders = hashMapOf(
            PxHeaderKey.PX_OS.value() to PxHeaderValue.PX_ANDROID_VALUE.value(),
            PxHeaderKey.PX_MOBILE_SDK_VERSION.value() to DalviTro.sdkVersion(),
            PxHeaderKey.PX_UUID.value() to challengeReferenceId()
        )

        val fallbackAuth = hashMapOf(
            PxHeaderKey.PX_AUTHORIZATION.value() to PxHeaderValue.PX_AUTHORIZATION_NO_TOKEN.value()
        )

        // Takes the union of keys from both maps and joins each key's non-null values with ", ". A
        // key found in only one map keeps just its own value, so PX_AUTHORIZATION gets only the
        // no-token value.
        val mergedHeaders = (fallbackHeaders.keys + fallbackAuth.keys).associateWith { key ->
            setOf(fallbackHeaders[key], fallbackAuth[key]).filterNotNull().joinToString()
        }

        // Copying into a LinkedHashMap keeps the order built by associateWith and gives the
        // declared HashMap return type.
        return LinkedHashMap(mergedHeaders)
    }

    /**
     * Set custom parameters.
     * Only the keys custom_param1 to custom_param10 are kept.
     */
    fun setCustomParameters(
        parameters: HashMap<String, String>,
        appId: String?
    ) {
        SessionGlobals.ensureInitialized(appId)
        val hostedSession = SessionGlobals.sessionFor(appId)
            ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        // Matches custom_param1 to custom_param10 only; custom_param0, custom_param01 and
        // custom_param11 are dropped.
        val pattern = "^custom_param([1-9]|10)$".toRegex()
        val filteredParams = HashMap<String, String>().apply {
            parameters.forEach { (key, value) ->
                if (key.matches(pattern)) this[key] = value
            }
        }
        // Blocks the calling thread until the update finishes. The filtered map can be empty if no
        // key matched.
        runBlocking { updateCustomParameters(hostedSession, filteredParams) }
    }

    fun errorType(response: String): HSBotDefenderErrorType {
        return try {
            // getString throws when the body is not JSON or has no px_error key; the catch maps
            // both cases to UNKNOWN. Matching is exact, so errorType(errorBody(t)) returns t for
            // each of the three non-UNKNOWN types.
            when (JSONObject(response).getString("px_error")) {
                "The request was blocked by HUMAN" -> HSBotDefenderErrorType.REQUEST_WAS_BLOCKED
                "The request was blocked by HUMAN; The user solved the challenge" -> HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED
                "The request was blocked by HUMAN; The challenge was cancelled" -> HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED
                else -> HSBotDefenderErrorType.UNKNOWN
            }
        } catch (e: Exception) {
            HSBotDefenderErrorType.UNKNOWN
        }
    }
}
