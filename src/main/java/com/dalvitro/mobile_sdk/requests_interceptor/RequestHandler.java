package com.dalvitro.mobile_sdk.requests_interceptor;

import com.dalvitro.mobile_sdk.block.BlockResponse;

import java.net.URL;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    /**
     * Suspending call; may return COROUTINE_SUSPENDED and resume via the continuation.
     */
    Object handleRequest(URL url, BlockResponse resolvedBlock, Continuation continuation);

    void onRequestDone(URL url);
}
