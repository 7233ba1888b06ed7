package com.dalvitro.mobile_sdk.main

import com.dalvitro.mobile_sdk.business_logic.RequestSource
import com.dalvitro.mobile_sdk.requests_interceptor.RequestInterceptorState
import com.dalvitro.mobile_sdk.requests_interceptor.logRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Response

class HSInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Pass the request through unless the active rule covers it
        val activeRule = RequestInterceptorState.rule
        if (activeRule == null || !activeRule.isAllowed(chain.request().url.toUrl(), RequestSource.AUTOMATIC)) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        // Logging runs in the background and does not delay the request.
        CoroutineScope(Dispatchers.Default).launch {
            request.logRequest()
        }

        val (response, errorBody) = RequestInterceptorState.proceed(request, chain)
        // The rule is read again after proceed instead of reusing activeRule. An error body that
        // the rule counts as blocked sends the request once more, and that second response is
        // returned.
        val updatedRule = RequestInterceptorState.rule
        if (updatedRule != null && updatedRule.isBlocked(request.url.toUrl(), errorBody)) {
            return RequestInterceptorState.proceed(request, chain).first
        }

        return response
    }
}
