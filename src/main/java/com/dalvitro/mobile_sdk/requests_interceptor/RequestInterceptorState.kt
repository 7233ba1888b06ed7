package com.dalvitro.mobile_sdk.requests_interceptor

import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.HSBotDefenderErrorType
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The rule and handler that HSInterceptor works with; each start sets both to the session of the first app it starts.
 */
object RequestInterceptorState {
    var rule: RequestRule? = null
    var handler: RequestHandler? = null

    /**
     * Sends the request with the rule's headers. A block body goes to the handler, which waits for
     * the challenge; the response then carries the error body of the outcome, which is returned
     * beside it (empty when the request was not blocked).
     */
    fun proceed(request: Request, chain: Interceptor.Chain): Pair<Response, String> {
        val url = request.url.toUrl()
        val builder = request.newBuilder()
        rule?.getHeaders(url)?.forEach { (key, value) -> builder.header(key, value) }
        val response = chain.proceed(builder.build())
        val body = response.peekBody(Long.MAX_VALUE).string()
        val blockResponse = rule?.resolveBlock(url, body) ?: return Pair(response, "")
        val type = when (runBlocking { handler?.handleRequest(url, blockResponse) }) {
            true -> HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED
            false -> HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED
            null -> HSBotDefenderErrorType.REQUEST_WAS_BLOCKED
        }
        val errorBody = HSBotDefender.errorBody(type)
        response.close()
        return Pair(response.newBuilder().body(errorBody.toResponseBody(response.body.contentType())).build(), errorBody)
    }
}

/**
 * Tells the handler that the app sent a request to this URL.
 */
fun Request.logRequest() {
    RequestInterceptorState.handler?.onRequestDone(url.toUrl())
}
