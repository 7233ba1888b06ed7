package com.dalvitro.mobile_sdk.business_logic

import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.session.SessionState
import java.util.Base64

interface BusinessLogicManagerProtocol {
    fun shouldWaitForChallenge(session: SessionState): Boolean
}

class BusinessLogicManager : BusinessLogicManagerProtocol {
    /**
     * Intercepted requests wait for the challenge only when they are to be sent again after it.
     */
    override fun shouldWaitForChallenge(session: SessionState): Boolean =
        session.policy.automaticInterceptorPolicy.interceptorType == HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST

    companion object {
        fun encode(value: String): String = Base64.getEncoder().encodeToString(value.toByteArray())
    }
}
