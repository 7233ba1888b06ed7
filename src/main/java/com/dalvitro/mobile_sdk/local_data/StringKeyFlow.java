/*
 * Adapts an upstream Flow for one string key: each collect call builds a fresh
 * StringKeyFlowCollector around the caller's collector and the key, then lets the upstream emit
 * into it.
 */
package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringKeyFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public StringKeyFlow(Flow upstream, String key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object value = upstream.collect(new StringKeyFlowCollector(collector, key), continuation);
        // Suspension passes through as the marker; otherwise the result is Unit.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return Unit.INSTANCE;
    }
}
