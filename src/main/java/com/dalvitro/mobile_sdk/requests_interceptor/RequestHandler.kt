package com.dalvitro.mobile_sdk.requests_interceptor

import com.dalvitro.mobile_sdk.block.BlockResponse
import java.net.URL

interface RequestHandler {
    /**
     * Suspends until the block is resolved: true when solved, false when cancelled, null when the
     * request does not wait.
     */
    suspend fun handleRequest(url: URL, resolvedBlock: BlockResponse): Boolean?

    fun onRequestDone(url: URL)
}
